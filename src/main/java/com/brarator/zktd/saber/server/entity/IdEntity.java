/*
 * Gives JPA entity subclasses a serializable Long primary key in column id, whose value the
 * database assigns through an identity column on insert, so it stays null until the entity is
 * persisted.
 */
package com.brarator.zktd.saber.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 
 * 抽象实体类, 定义主键为 Long 类型
 *
 */
@MappedSuperclass
public abstract class IdEntity implements Serializable{
	
	private static final long serialVersionUID = 1736222820264976900L;

	// Id属性, 数据库自增长数值
	@Id @GeneratedValue(strategy=GenerationType.IDENTITY) @Column(name="id")
	protected Long id;

}
