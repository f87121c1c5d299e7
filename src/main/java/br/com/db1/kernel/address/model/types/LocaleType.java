/*
 * Lists the two kinds of locale, persisted by constant name through Locale's tpLocale column.
 */
package br.com.db1.kernel.address.model.types;

public enum LocaleType {

	CITY("CITY"), DISTRICT("DISTRICT");

	LocaleType(String type) {
	}

}
