/*
 * Lists the four kinds a parameter can take.
 */
package br.com.db1.kernel.parameter.model.types;

public enum ParameterType {
    TEXT,
    NUMBER,
    SELECT,
    BOOLEAN
}
