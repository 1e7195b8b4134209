/*
 * Models the initialization reply sent back to a gateway. The session id, return code and sequence
 * number go to the JsonResponse base, while this class adds the channel limit, ping interval and
 * timeout. The three-argument constructor fills the base and tags the type as S1_INIT_RESPONSE.
 * encodeAsByteBuf then turns the whole object into JSON and writes a length head followed by the
 * body into a Netty buffer.
 */
package com.brarator.zktd.saber.server.entity.json.S1;

import com.brarator.zktd.saber.server.entity.json.JsonResponse;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 初始化响应
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
public class S1InitResponse extends JsonResponse implements Serializable {

    private static final long serialVersionUID = -4308950510287055846L;

    /**
	 * 缺省构造方法
	 */
	public S1InitResponse(){
		
	}

    private static final Logger log = LoggerFactory.getLogger(S1InitResponse.class);

    /**
     * 最大channel数目
     */
    private Integer channelNum;
    
    /**
     * ping request包间隔时间
     */
    private int intervalTime;
    
    /**
     * 超时时间
     */
    private int timeout;

    /**
     * 带参数构造方法
     * @param sessionId
     * @param retCode
     * @param seq
     */
    public S1InitResponse(String sessionId, ReturnCode retCode, Long seq) {
    	// The return code goes through the base constructor, and sessionId and seq are set
    	// afterwards through the inherited setters.
    	super(retCode);
    	super.setSessionId(sessionId);
        super.setSeq(seq);
        // Only this constructor sets the message type, so the no-arg constructor leaves it as the
        // base class gives it.
        objectMessageType = ObjectMessageType.S1_INIT_RESPONSE;
    }

    @Override
    public String toString() {
        // Reflection also prints the inherited session id, sequence and return code, which
        // Lombok's toString for this class would skip.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    @Override
    public void encodeAsByteBuf(ByteBuf responseByteBuf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // Under NON_NULL, intervalTime and timeout are primitive ints and so always appear, as
            // 0 if never set, while a null channelNum is omitted.
            String value = mapper.writeValueAsString(this);
            // 设置Body长度
            encodeHeadAsByteBuf(responseByteBuf, value.getBytes().length);
            // 设置Body实体
            responseByteBuf.writeBytes(value.getBytes());
        } catch (Exception e) {
            // Failure is logged and swallowed, and the method returns normally whether or not
            // anything was written.
            log.error("JSON转换异常: {}",e);
        }
    }
}
