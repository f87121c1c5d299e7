package br.com.db1.myBatisPersistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An entity persisted by GenericMyBatisDaoImpl.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MBClass {

	/** Name of the table in the queries; the table's own name when empty. */
	String tableAlias() default "";

	/** Columns written on insert that the entity does not hold. */
	String[] additionalInsertColumns() default {};

	/** Their values: Spring expression templates over the application's beans. */
	String[] additionalInsertValues() default {};
}
