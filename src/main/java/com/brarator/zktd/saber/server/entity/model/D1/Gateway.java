package com.brarator.zktd.saber.server.entity.model.D1;

import lombok.Data;

/**
 * 网关实体类
 *
 */
@Data
public class Gateway {

	/** 网关所在房间id */
	private String roomId;
	/** 网关所在区域id */
	private String regionId;
	/** 网关id */
	private String scgSn;
	/** 网关连接服务id  */
	private String sessionId;
	/** 网关模型,包含网关 groupAddress和 绿圈系列值 */
	private GatewayModel gatewayModel;
}
