package br.com.db1.kernel.file.layout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Representa a definição de um campo dentro de um layout de arquivo.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DB1FileLayoutField {
   /**
    * Zero-based character offset in a text line, or zero-based column index in a sheet.
    */
   public int pos();

   public int size();

   public String label();

   /**
    * Runtime retention is needed because the fields are found by reflection.
    */
   public boolean alignRight() default false;

   public boolean alignLeft() default false;

   public String fillChar() default " ";
}
