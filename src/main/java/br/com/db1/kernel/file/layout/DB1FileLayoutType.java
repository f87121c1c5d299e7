package br.com.db1.kernel.file.layout;

/**
 * Enumeração que define o tipo de layout para o arquivo.
 */
public enum DB1FileLayoutType {
   /**
    * The constructor argument is not stored. run tests only for IMPORT.
    */
   IMPORT("IMPORT"), EXPORT("EXPORT");

   DB1FileLayoutType(String type) {
   }
}
