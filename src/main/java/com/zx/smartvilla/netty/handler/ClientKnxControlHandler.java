package com.zx.smartvilla.netty.handler;

import android.os.Handler;
import android.os.Message;

import com.brarator.zktd.saber.server.entity.json.KnxResponse;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.constant.HandlerCode;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.utils.ToastUtil;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends KnxResponse outcomes to the UI through a shared static Android Handler. Success results
 * are posted only while the app is in the foreground. A system error shows a toast instead. An
 * invalid session triggers a reconnect. Gateway problems are posted with a null payload. Other
 * codes and other message types pass without action, and the other types are forwarded.
 */
public class ClientKnxControlHandler extends ClientBaseHandler
{

    private static final Logger logger = LoggerFactory.getLogger(ClientKnxControlHandler.class.getName());
    AppClient appClient=AppClient.getInstance();
    private static Handler mKnxHandler = null;
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception
    {
        if(!(msg instanceof KnxResponse))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        KnxResponse knxControlResponse = (KnxResponse) msg;

        Utils.showLogE("ClientKnxControlHandler", "收到ClientKnxControlHandlermsg。。。。。。。。。。。" + knxControlResponse);
        logger.debug("ControlHandler接收到的响应为={}", knxControlResponse);
        ReturnCode returnCode = knxControlResponse.getReturnCode();
        switch (returnCode)
        {
            case SUCCESS:
                // Device status updates are dropped while ScoketService reports the app as
                // backgrounded, so the UI does not get them at all.
                if(!ScoketService.isBackground(MyApplication.applicationContext))
                    sendHandlerMessage(knxControlResponse,HandlerCode.GET_DEVICE_STATUS);
                break;
            case FAILURE:
                sendHandlerMessage(knxControlResponse,HandlerCode.FAILURE);
                break;
            case SYSTEM_ERROR:
                ToastUtil.show(MyApplication.applicationContext, "System error");
                break;
            case SESSION_INVALID:
                // This case calls doConnect without checking IS_LOGOUT and posts no message to the
                // UI, unlike the Zigbee and green-circle handlers.
                appClient.doConnect(true);
                break;
            case GATEWAY_DISCONNECT:
                // These gateway notifications carry a null obj, so receivers can rely only on the
                // what code.
                sendHandlerMessage(null, HandlerCode.DEVICE_GATEWAY_DISCONNECT);
                break;
            case GATEWAY_NOT_EXIST:
                sendHandlerMessage(null, HandlerCode.DEVICE_GATEWAY_UNEXIST);
                break;
            case SUCCESS_GATEWAY_INVALID:
                sendHandlerMessage(null, HandlerCode.SUCCESS_GATEWAY_INVALID);
                break;

        }

    }

    /**
     * The Handler is stored in a static field, so the latest call wins across all instances.
     */
    public void setHandler(Handler handler)
    {
        this.mKnxHandler = handler;
    }
    public void sendHandlerMessage(Object obj,int what)
    {
        Message message = new Message();
        message.obj = obj;
        message.what = what;
        if(mKnxHandler != null)
        {
            mKnxHandler.sendMessage(message);
        }

    }
}
