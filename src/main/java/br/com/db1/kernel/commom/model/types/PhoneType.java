/*
 * Phone kind codes whose constructor argument is discarded, not stored.
 */
package br.com.db1.kernel.commom.model.types;

/**
 * Phone Type
 * 
 *
 */
public enum PhoneType {
    C("COMMERCIAL"),
    P("PERSONAL"),
    L("CELL"),
    F("FAX");
    
    private PhoneType(String type){
    }
}
