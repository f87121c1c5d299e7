package br.com.db1.kernel.file.layout;

/**
 * Classe que enumera tipos de layout de arquivos disponiveis para exportação e
 * importação.
 */
public enum DB1FileLayoutExtension {
   /**
    * run compares name() with the normalized upper-case extension. The constructor argument is not
    * stored.
    */
   TXT("TXT"), XLS("XLS");

   DB1FileLayoutExtension(String type) {
   }
}
