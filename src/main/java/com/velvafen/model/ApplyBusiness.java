/*
 * Extends the merchant application data with three file attachments; the uid constructor hands the
 * id to the parent, which keeps all the text and location fields.
 */
package com.velvafen.model;

import java.io.File;
import java.io.Serializable;

/** 商户申请资料*/
public class ApplyBusiness extends ApplyBusinessRst implements Serializable{

	/**
	 * java.io.File carries only a path, so serializing this object records the paths, not the file
	 * contents.
	 */
	private File idcardPositive;//身份证正面
	private File idcardOpposite;//身份证反面
	private File license;//营业执照


	public ApplyBusiness(){}
	
	public ApplyBusiness(String uid){
		super(uid);
	}
	
	public File getIdcardOpposite() {
		return idcardOpposite;
	}
	public File getIdcardPositive() {
		return idcardPositive;
	}
	public File getLicense() {
		return license;
	}
	public void setIdcardOpposite(File idcardOpposite) {
		this.idcardOpposite = idcardOpposite;
	}
	public void setIdcardPositive(File idcardPositive) {
		this.idcardPositive = idcardPositive;
	}
	public void setLicense(File license) {
		this.license = license;
	}
	

}
