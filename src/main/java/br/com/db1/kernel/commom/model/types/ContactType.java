/*
 * Single-letter contact categories, each paired with a full name that the constructor discards.
 */
package br.com.db1.kernel.commom.model.types;

/**
 * Contact Type
 * 
 */
public enum ContactType {
    O("OWNER"),
    M("MANAGER"),
    G("GENERAL"),
    S("SALES"),
    F("FINANCIAL"),
    A("ACCOUNTING"),
    I("IT");
    
    private ContactType(String type){
    }
}
