package com.zx.smartvilla.netty.handler;

import android.os.Handler;
import android.os.Message;

import com.brarator.zktd.saber.server.entity.json.CubitorResponse;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.constant.HandlerCode;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

/**
 * Turns CubitorResponse messages into Android Handler messages, one what code per return code,
 * with the response itself as the payload except on a system error. On an invalid session it
 * reconnects unless the user has logged out. Every message that reaches this handler is logged
 * before the type check. Other types are forwarded.
 */
public class ClientZigbeeControlHandler extends ClientBaseHandler
{

    /**
     * This static Handler is shared by all instances and replaced by each setHandler call. While
     * it is null, nothing is posted.
     */
    private static Handler mZigbeeHandler = null;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {

        // The log comes before the type check, so every message that reaches this handler is
        // logged, including ones forwarded onward.
        Utils.showLogE("ClientZigbeeControlHandler--------",msg.toString());
        if(!(msg instanceof CubitorResponse))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        AppClient appClient=AppClient.getInstance();

        CubitorResponse cubitorResponse = (CubitorResponse) msg;


        Utils.showLogE("ClientZigbeeControlHandler", "receive:::" + cubitorResponse);
        ReturnCode returnCode = cubitorResponse.getReturnCode();
        switch (returnCode)
        {
            case SUCCESS:
                sendHandlerMessage(cubitorResponse,HandlerCode.GET_DEVICE_STATUS);
                break;
            case FAILURE:
                sendHandlerMessage(cubitorResponse,HandlerCode.FAILURE);
                break;
            case SYSTEM_ERROR:
                // SYSTEM_ERROR is reported to the UI as SYSTEM_MAINTENANCE with no payload.
                sendHandlerMessage(null, HandlerCode.SYSTEM_MAINTENANCE);
                break;
            case SESSION_INVALID:
                if(!MyApplication.IS_LOGOUT) appClient.doConnect(true);
                sendHandlerMessage(cubitorResponse, HandlerCode.SESSION_INVALID);//会话失效
                break;
            case GATEWAY_DISCONNECT:
                sendHandlerMessage(cubitorResponse, HandlerCode.NETTY_DISCONNECT);//网关断开
                break;
            case GATEWAY_NOT_EXIST:
                sendHandlerMessage(cubitorResponse, HandlerCode.DEVICE_GATEWAY_UNEXIST);//能够连上APP服务器，连不上网关
                break;
            case SUCCESS_GATEWAY_INVALID:
                sendHandlerMessage(cubitorResponse, HandlerCode.SUCCESS_GATEWAY_INVALID);
                break;
        }
    }

    /**
     * A Message is created only when a Handler is registered. Without one, the notification is
     * dropped.
     */
    private void sendHandlerMessage(Object obj, int what)
    {
        if(mZigbeeHandler != null)
        {
            Message msg = new Message();
            msg.obj = obj;
            msg.what = what;
            mZigbeeHandler.sendMessage(msg);
        }
    }

    public void setHandler(Handler handler)
    {
        this.mZigbeeHandler = handler;
    }
}
