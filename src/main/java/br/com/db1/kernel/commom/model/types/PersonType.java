/*
 * Person kind codes; the constructor does not store each label.
 */
package br.com.db1.kernel.commom.model.types;

/**
 * Person Type
 * 
 */
public enum PersonType {
    I("INDIVIDUAL"),
    C("COMPANY"),
    O("OTHER");
    
    private PersonType(String type){
    }
}
