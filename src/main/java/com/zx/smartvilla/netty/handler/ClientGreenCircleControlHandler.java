/*
 * Turns GreenCircleResponse messages into Android Handler messages for the UI. On success, each
 * entry of the response's command map is posted on its own. On an invalid session it may reconnect
 * and then notifies the UI. A missing gateway is reported too. Other return codes are ignored, and
 * other message types go down the pipeline.
 */
package com.zx.smartvilla.netty.handler;

import android.os.Handler;
import android.os.Message;

import com.brarator.zktd.saber.server.entity.json.GreenCircleResponse;
import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.constant.HandlerCode;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientGreenCircleControlHandler extends ClientBaseHandler
{
    private static final Logger logger = LoggerFactory.getLogger(ClientGreenCircleControlHandler.class.getName());
    AppClient appClient=AppClient.getInstance();
    private static final String TAG = "ClientGreenCircleControlHandler--";
    /**
     * The field is static but assigned through the instance setter, so every instance shares the
     * most recently set Handler. Until one is set, messages are dropped.
     */
    private static Handler mSanHengHandler = null;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception
    {
        if(!(msg instanceof GreenCircleResponse))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        GreenCircleResponse greenCircleControlResponse = (GreenCircleResponse) msg;

        Utils.showLogE(TAG, "ClientGreenCircleControlHandlerreceive:::" + greenCircleControlResponse.toString());
        logger.debug(getClass().getName() + "接收到的响应为=={}", greenCircleControlResponse);
        ReturnCode returnCode = greenCircleControlResponse.getReturnCode();
        switch (returnCode)
        {
            case SUCCESS:

                // A null or empty command map posts nothing. Otherwise a map with three entries
                // posts three separate GREEN_CONTROL_STATUS messages, each carrying a Map.Entry as
                // obj.
                if(greenCircleControlResponse.getCommandMap() != null && greenCircleControlResponse.getCommandMap().size() > 0)
                {
                    Iterator<Map.Entry<GreenCommandAddress, GreenValue>> it =   (greenCircleControlResponse.getCommandMap()).entrySet().iterator();
                    while(it.hasNext())
                    {
                        Map.Entry<GreenCommandAddress, GreenValue> entry = it.next();
                        sendHandlerMessage(entry,HandlerCode.GREEN_CONTROL_STATUS);
					}
                }

                break;
            case SESSION_INVALID:
                // The reconnect is skipped after a logout, but the UI is still told that the
                // session is invalid.
                if(!MyApplication.IS_LOGOUT) appClient.doConnect(true);
                sendHandlerMessage(greenCircleControlResponse, HandlerCode.SESSION_INVALID);//会话失效
                break;
            case GATEWAY_NOT_EXIST:
                sendHandlerMessage(greenCircleControlResponse, HandlerCode.DEVICE_GATEWAY_UNEXIST);//能够连上APP服务器，连不上网关
                break;
        }


    }

    /**
     * Builds the message and posts it only when a Handler is registered. Otherwise it drops the
     * message silently.
     */
    public void sendHandlerMessage(Object obj, int what)
    {
        Message message = new Message();
        message.obj = obj;
        message.what = what;
        if(mSanHengHandler != null)
        {
            mSanHengHandler.sendMessage(message);
        }
    }

    public void setHandler(Handler handler)
    {
        this.mSanHengHandler = handler;
    }
}
