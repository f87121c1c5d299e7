/*
 * Gender codes M and F; the constructor ignores each long name.
 */
package br.com.db1.kernel.commom.model.types;

/**
 * Gender
 * 
 *
 */
public enum Gender {
	M("MALE"),
	F("FEMALE");
	
	private Gender(String type) {
	}
}
