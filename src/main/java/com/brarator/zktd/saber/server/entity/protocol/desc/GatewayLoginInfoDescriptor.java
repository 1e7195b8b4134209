/*
 * Holds a gateway's scgsn and LAN IP strings as a login descriptor. It uses the same tag and the
 * same layout as the app login descriptor: two strings, each prefixed by a byte holding its count
 * plus one and followed by 0x00. The bytes alone therefore don't show which class should parse
 * them. equals and hashCode cover only the two strings.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//网关登录通道描述子
public class GatewayLoginInfoDescriptor extends Descriptor {
	private static final TagType TAG = TagType.LOGIN_INFO;

	private String scgsn;
	private String lanIp;

	/**
	 * Compares scgsn, then lanIp, with null equal only to null; the tag is not compared.
	 */
	@Override
	public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GatewayLoginInfoDescriptor)) {
            return false;
        }
        final GatewayLoginInfoDescriptor other = (GatewayLoginInfoDescriptor)o;
        // canEqual keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$scgsn = this.getScgsn();
        final Object other$scgsn = other.getScgsn();
        sameScgsn: {
            if (this$scgsn == null) {
                if (other$scgsn == null) {
                    break sameScgsn;
                }
            }
            else if (this$scgsn.equals(other$scgsn)) {
                break sameScgsn;
            }
            return false;
        }
        final Object this$lanIp = this.getLanIp();
        final Object other$lanIp = other.getLanIp();
        if (this$lanIp == null) {
            if (other$lanIp != null) {
                return false;
            }
        }
        else if (!this$lanIp.equals(other$lanIp)) {
            return false;
        }
        return true;
    }

	protected boolean canEqual(final Object other) {
        return other instanceof GatewayLoginInfoDescriptor;
    }

	/**
	 * Folds in the same two fields as equals, with factor 59 and 0 for null, so equal objects hash
	 * alike.
	 */
	@Override
	public int hashCode() {
        int result = 1;
        final Object $scgsn = this.getScgsn();
        result = result * 59 + (($scgsn == null) ? 0 : $scgsn.hashCode());
        final Object $lanIp = this.getLanIp();
        result = result * 59 + (($lanIp == null) ? 0 : $lanIp.hashCode());
        return result;
    }

    public void setLanIp(final String lanIp) {
        this.lanIp = lanIp;
    }

    public void setScgsn(final String scgsn) {
        this.scgsn = scgsn;
    }

    public String getScgsn() {
        return this.scgsn;
    }

    public String getLanIp() {
        return this.lanIp;
    }

    /**
     * Constructor for sending; both strings must be non-null before encodeAsByteBuf, which calls
     * getBytes on them.
     */
    public GatewayLoginInfoDescriptor(final String scgsn, final String lanIp) {
        this.setTag(GatewayLoginInfoDescriptor.TAG);
        this.scgsn = scgsn;
        this.lanIp = lanIp;
    }

    public GatewayLoginInfoDescriptor(final ByteBuf in) {
        super(in);
        // Parses only when the tag matches; otherwise both strings stay null.
        if (this.getTag() == GatewayLoginInfoDescriptor.TAG) {
            // The length byte includes the terminator, so one byte less is read, and readByte then
            // drops the 0x00.
            final Integer scgsnLen = (int) in.readUnsignedByte();
            if (in.hasArray()) {
                final byte[] dst = new byte[scgsnLen - 1];
                in.readBytes(dst);
                this.scgsn = new String(dst);
            }
            else {
                // readBytes(int) returns a new buffer, which is released after its bytes are
                // copied.
                final ByteBuf bf = in.readBytes(scgsnLen - 1);
                final byte[] dst = new byte[bf.readableBytes()];
                bf.readBytes(dst);
                bf.release();
                this.scgsn = new String(dst);
            }
            in.readByte();
            final Integer lanIpLen = (int) in.readUnsignedByte();
            if (in.hasArray()) {
                final byte[] dst = new byte[lanIpLen - 1];
                in.readBytes(dst);
                this.lanIp = new String(dst);
            }
            else {
                final ByteBuf bf = in.readBytes(lanIpLen - 1);
                final byte[] dst = new byte[bf.readableBytes()];
                bf.readBytes(dst);
                bf.release();
                this.lanIp = new String(dst);
            }
            in.readByte();
        }
    }

    @Override
    public void encodeAsByteBuf(final ByteBuf out) {
        int len = 0;
        final byte[] scgsns = this.scgsn.getBytes();
        final byte[] lanips = this.lanIp.getBytes();
        ++len;
        ++len;
        len += scgsns.length;
        ++len;
        ++len;
        this.encodeHeadAsByteBuf(out, len += lanips.length);
        // Each length byte holds the byte count plus one, so each string fits only up to 254
        // bytes.
        out.writeByte(scgsns.length + 1);
        out.writeBytes(scgsns);
        out.writeByte(0);
        out.writeByte(lanips.length + 1);
        out.writeBytes(lanips);
        out.writeByte(0);
    }
    
    
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
