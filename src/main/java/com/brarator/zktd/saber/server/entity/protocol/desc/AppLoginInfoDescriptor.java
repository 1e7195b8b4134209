/*
 * Carries a user name and password as a login descriptor, built from the two strings for sending
 * or parsed from a received buffer. Both strings use the same wire form: one byte holding the byte
 * count plus one, then the bytes, then a 0x00 terminator. encodeAsByteBuf writes the head through
 * the base class, then both strings in the order the parsing constructor reads them.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//用户登录通道描述子
public class AppLoginInfoDescriptor extends Descriptor {
	private static final TagType TAG = TagType.LOGIN_INFO;

	private String userName;
	private String password;

	public AppLoginInfoDescriptor(String userName, String password) {
		super();
		this.setTag(TAG);
		this.userName = userName;
		this.password = password;
	}

	public AppLoginInfoDescriptor(ByteBuf in) {
		super(in);
		// Fields are parsed only when the head's tag matches; otherwise they stay null and only
		// the head has been consumed.
		if (this.getTag() == TAG) {
			Integer userNameLen = (int) in.readUnsignedByte();
			if (in.hasArray()) {
				// The length byte also counts the terminator, so one byte less is read here and
				// the 0x00 is dropped afterwards.
				byte[] dst = new byte[userNameLen - 1];
				in.readBytes(dst);
				this.userName = new String(dst);
			} else {
				// readBytes(int) returns a new buffer, which is released once its bytes are
				// copied.
				ByteBuf bf = in.readBytes(userNameLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.userName = new String(dst);
			}
			in.readByte(); // XXX: 去掉多余的0x00
			Integer passwordLen = (int) in.readUnsignedByte();
			if (in.hasArray()) {
				byte[] dst = new byte[passwordLen - 1];
				in.readBytes(dst);
				this.password = new String(dst);
			} else {
				ByteBuf passwordBuf = in.readBytes(passwordLen - 1);
				byte[] passwordBytes = new byte[passwordBuf.readableBytes()];
				passwordBuf.readBytes(passwordBytes);
				passwordBuf.release();
				this.password = new String(passwordBytes);
			}
			in.readByte(); // XXX: 去掉多余的0x00
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		int len = 0;
		byte[] userNames = this.userName.getBytes();
		
		len++; //for username length
		len += userNames.length;
		len++; //for ending 0x00
		
		byte[] passwords = this.password.getBytes();
		len++; //for password length
		len += passwords.length;
		len++; //for ending 0x00

		// Example: "ab" and "xyz" give a body length of 1+2+1 + 1+3+1 = 9.
		this.encodeHeadAsByteBuf(out, len);
		out.writeByte(userNames.length + 1);
		out.writeBytes(userNames);
		out.writeByte(0x00);
		
		out.writeByte(passwords.length + 1);
		out.writeBytes(passwords);
		out.writeByte(0x00);
	}

	/**
	 * Adds 7 to the two character counts: 3 for the head, plus two length bytes and two
	 * terminators. For "ab" and "xyz" it gives 12, the full encoded size when each character is
	 * one byte.
	 */
	public int getLength() {
		return this.userName.length() + 4 + this.password.length() + 3;
	}
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
