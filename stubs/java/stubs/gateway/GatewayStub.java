// Stand-in for the gateway server ("saber"): TCP, the entity.json protocol, answers from a small data file.
package stubs.gateway;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.ConnectResponse;
import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.json.CubitorResponse;
import com.brarator.zktd.saber.server.entity.json.GreenCircleRequest;
import com.brarator.zktd.saber.server.entity.json.GreenCircleResponse;
import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.KnxRequest;
import com.brarator.zktd.saber.server.entity.json.KnxResponse;
import com.brarator.zktd.saber.server.entity.json.PingRequest;
import com.brarator.zktd.saber.server.entity.json.PingResponse;
import com.brarator.zktd.saber.server.entity.json.SecondLoginAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.announce.GatewayAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.enums.AnnounceType;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.enums.ConnectStatus;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.brarator.zktd.saber.server.entity.utils.CubitorUtil;
import com.zx.smartvilla.netty.coder.AppJsonDecoder;
import com.zx.smartvilla.netty.coder.AppJsonEncoder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Runs a Netty TCP server on the data file's host. Each connection frames input by a 4-byte length
 * field at offset 6, decodes it as JSON, and hands it to Answer. Answer logs each request in
 * received and answers connect, ping, cubitor, KNX and green-circle requests from state loaded
 * from the data file; KNX writes and green commands change that state. A connect with a non-blank
 * session id registers the session; ping, KNX and green requests from unregistered sessions get
 * SESSION_INVALID. announce and secondLogin push messages to every connected client, and stop
 * shuts the server down.
 */
public class GatewayStub {
    /** A request as it arrived, with its arrival time (ms). */
    public static class Seen {
        public final JsonMessage msg;
        public final long at = System.currentTimeMillis();
        Seen(JsonMessage msg) { this.msg = msg; }
    }

    private static final AttributeKey<String> SESSION = AttributeKey.valueOf("session");
    public final List<Seen> received = new CopyOnWriteArrayList<>();
    public final ChannelGroup clients = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final String host;
    private final long intervalTime, timeout;
    private final List<Integer> cubitors = new ArrayList<>();
    private final Map<String, String> knx = new ConcurrentHashMap<>();
    private final Map<GreenCommandAddress, GreenValue> green;
    private NioEventLoopGroup group;

    private GatewayStub(JsonNode data) {
        host = data.get("host").getTextValue();
        intervalTime = data.get("intervalTime").getLongValue();
        timeout = data.get("timeout").getLongValue();
        for (JsonNode n : data.get("cubitors")) cubitors.add(n.getIntValue());
        data.get("knx").getFields().forEachRemaining(e -> knx.put(e.getKey(), e.getValue().getTextValue()));
        GreenCircleResponse status = new GreenCircleResponse();
        status.setStatus(data.get("green").getTextValue());
        green = new EnumMap<>(status.getCommandMap());
    }

    /** Listens on the data file's host and the given port. */
    public static GatewayStub start(int port, File dataFile) throws Exception {
        GatewayStub stub = new GatewayStub(new ObjectMapper().readTree(dataFile));
        stub.group = new NioEventLoopGroup(1);
        new ServerBootstrap().group(stub.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 6, 4),
                                new AppJsonDecoder(), new AppJsonEncoder(), stub.new Answer());
                    }
                }).bind(stub.host, port).sync();
        return stub;
    }

    public void stop() {
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
    }

    /** Gateway status CONNECTED, now served by saberIp. */
    public void announce(String saberIp) {
        for (Channel ch : clients) {
            GatewayAnnounceMessage m = new GatewayAnnounceMessage();
            m.setSessionId(ch.attr(SESSION).get());
            m.setAnnounceType(AnnounceType.GATEWAY_STATUS);
            m.setConnectStatus(ConnectStatus.CONNECTED);
            m.setSaberIp(saberIp);
            ch.writeAndFlush(m);
        }
    }

    /** The same account logged in on the phone with this MAC address. */
    public void secondLogin(String macAddress) {
        for (Channel ch : clients) {
            SecondLoginAnnounceMessage m = new SecondLoginAnnounceMessage();
            m.setSessionId(ch.attr(SESSION).get());
            m.setMacAddress(macAddress);
            ch.writeAndFlush(m);
        }
    }

    private class Answer extends SimpleChannelInboundHandler<JsonMessage> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            clients.add(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) {
            received.add(new Seen(msg));
            System.out.println("gateway <- " + msg.getObjectMessageType() + " session " + msg.getSessionId());
            String session = msg.getSessionId();
            Long seq = msg.getSeq();
            boolean known = session != null && sessions.contains(session);
            if (msg instanceof ConnectRequest) {
                ReturnCode code = StringUtils.isBlank(session) ? ReturnCode.SESSIONID_NOT_EMPTY : ReturnCode.SUCCESS;
                if (code == ReturnCode.SUCCESS) {
                    sessions.add(session);
                    ctx.channel().attr(SESSION).set(session);
                }
                ConnectResponse r = new ConnectResponse(session, code, seq);
                r.setSaberIp(host);
                r.setIntervalTime(intervalTime);
                r.setTimeout(timeout);
                ctx.writeAndFlush(r);
            } else if (msg instanceof PingRequest) {
                ctx.writeAndFlush(new PingResponse(session, known ? ReturnCode.SUCCESS : ReturnCode.SESSION_INVALID, seq));
            } else if (msg instanceof CubitorRequest) {
                CubitorRequest q = (CubitorRequest) msg;
                ReturnCode code = CubitorUtil.checkCubitorRequest(q);
                if (code == ReturnCode.SUCCESS && !known) code = ReturnCode.SESSION_INVALID;
                else if (code == ReturnCode.SUCCESS && !cubitors.contains(q.getCubitorAddress())) code = ReturnCode.FAILURE;
                CubitorResponse r = new CubitorResponse(session, code, seq);
                r.setCubitorAddress(q.getCubitorAddress());
                r.setCubitorCommandType(q.getCubitorCommandType());
                r.setCubitorControlType(q.getCubitorControlType());
                r.setCubitorValueType(q.getCubitorValueType());
                ctx.writeAndFlush(r);
            } else if (msg instanceof KnxRequest) {
                KnxRequest q = (KnxRequest) msg;
                String address = q.getKnxAddress();
                ReturnCode code = !known ? ReturnCode.SESSION_INVALID
                        : address != null && knx.containsKey(address) ? ReturnCode.SUCCESS : ReturnCode.FAILURE;
                boolean write = q.getKnxControlType() == KnxControlType.WRITE;
                if (code == ReturnCode.SUCCESS && write) knx.put(address, q.getValue());
                KnxResponse r = new KnxResponse(session, code, seq);
                r.setKnxAddress(address);
                r.setKnxCommandType(q.getKnxCommandType());
                r.setKnxControlType(write ? KnxControlType.WRITE : KnxControlType.READ_RESPONSE);
                r.setValue(address == null ? null : knx.get(address));
                ctx.writeAndFlush(r);
            } else if (msg instanceof GreenCircleRequest) {
                ReturnCode code = known ? ReturnCode.SUCCESS : ReturnCode.SESSION_INVALID;
                StringBuilder status = new StringBuilder();
                synchronized (green) {
                    if (known) {
                        for (Map.Entry<GreenCommandAddress, GreenValue> e : ((GreenCircleRequest) msg).getCommandMap().entrySet()) {
                            GreenValue old = green.get(e.getKey());
                            GreenValue v = e.getValue();
                            green.put(e.getKey(), new GreenValue(v.getValueType() != null || old == null ? v.getValueType()
                                    : old.getValueType(), v.getValue()));
                        }
                    }
                    for (Map.Entry<GreenCommandAddress, GreenValue> e : green.entrySet()) {
                        if (e.getValue().getValueType() == null) continue;
                        status.append(status.length() == 0 ? "" : ":").append(e.getKey().getValue()).append('-')
                                .append(e.getValue().getValueType().getValue()).append('-').append(e.getValue().getValue());
                    }
                }
                GreenCircleResponse r = new GreenCircleResponse(session, code, seq);
                r.setStatus(status.toString());
                ctx.writeAndFlush(r);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            cause.printStackTrace();
            ctx.close();
        }
    }

    /** Listens on the port of the app's own setting (src/main/assets/app.properties). */
    public static GatewayStub start(File dataFile) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
            p.load(in);
        }
        return start(Integer.parseInt(p.getProperty("netty.saber.port")), dataFile);
    }

    /** Start command: [data file] [port]; the port defaults to the app's setting. */
    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/data/gateway.json");
        if (args.length > 1) start(Integer.parseInt(args[1]), data);
        else start(data);
        System.out.println("gateway stand-in listening");
    }
}
