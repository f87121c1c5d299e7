package br.com.db1.myBatisPersistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field left null or 0 on insert gets the next number of its column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MBTableGenerator {

	/**
	 * The next number is the column's maximum plus one, or 1 on an empty table.
	 */
	String parameters() default "";
}
