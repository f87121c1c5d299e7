/*
 * Builds SQL strings from an entity's annotations by reflection and runs them through two generic
 * mapped statements, passing the text as "sql" and the bind values as the map "p". Reads turn each
 * row map into a new entity in toEntity, which fills @JoinColumn fields through load, one more
 * query per reference. Writes flatten values with toColumnValue. save writes generated numbers
 * back into the object before inserting, and evaluates @MBClass extra columns against the bean
 * factory, so setBeanFactory must have run before saving such an entity.
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.annotations.MBTableGenerator;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.support.SqlSessionDaoSupport;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.context.expression.BeanFactoryResolver;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.expression.ParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * Base DAO of the MyBatis entities. Its SQL is built from the entity's @Table, @Id, @Column and @JoinColumn; a
 * @ManyToOne is stored as the referenced entity's id and read back whole.
 */
public class GenericMyBatisDaoImpl<T, PK extends Serializable> extends SqlSessionDaoSupport implements
		GenericMyBatisDao<T, PK>, BeanFactoryAware {

	/**
	 * Statement ids handed to the SqlSession; each receives a map whose "sql" key is the text
	 * built here and whose "p" key holds the values the text refers to as #{p.name}.
	 */
	private static final String SELECT = "br.com.db1.myBatisPersistence.select";
	private static final String EXECUTE = "br.com.db1.myBatisPersistence.execute";

	private final Class<T> type;
	private BeanFactory beanFactory;

	public GenericMyBatisDaoImpl(Class<T> type) {
		this.type = type;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	@Override
	public T findById(PK id) throws DB1PersistenceException {
		return type.cast(load(type, id));
	}

	@Override
	public List<T> findAll() throws DB1PersistenceException {
		return select(from(type), new HashMap<String, Object>(), RowBounds.DEFAULT);
	}

	@Override
	public List<T> findByCondition(String condition, Object... attributes) throws DB1PersistenceException {
		// No offset and no limit, so every matching row is returned.
		return findByCondition(condition, RowBounds.NO_ROW_OFFSET, RowBounds.NO_ROW_LIMIT, attributes);
	}

	@Override
	public List<T> findByCondition(String condition, int firstResult, int maxResult, Object... attributes)
			throws DB1PersistenceException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Values pass through toColumnValue, so an enum or entity argument binds as its name or
		// id; a trailing name with no value is dropped.
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			parameters.put(String.valueOf(attributes[i]), toColumnValue(attributes[i + 1]));
		}
		// Each :name not preceded by a colon or word character becomes #{p.name}: "CODE = :code"
		// turns into "CODE = #{p.code}", while "::" casts and text like "a:b" stay. The fragment
		// follows "SELECT * FROM table alias WHERE ".
		String sql = from(type) + " WHERE " + condition.replaceAll("(?<![:\\w]):(\\w+)", "#{p.$1}");
		return select(sql, parameters, new RowBounds(firstResult, maxResult));
	}

	@Override
	public T save(T object) throws DB1PersistenceException {
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuilder columns = new StringBuilder();
			StringBuilder values = new StringBuilder();
			// Every non-static @Column or @JoinColumn field declared on the class itself becomes
			// one insert column; fields of superclasses are not included.
			for (Field field : fields(type)) {
				Object value = field.get(object);
				// The sequence branch tests the entity's id, not this field, so it draws a number
				// whenever the id is null or 0. nextValue also stores the number in the object,
				// which lets the caller read the new id after save.
				if (field.isAnnotationPresent(MBSequenceGenerator.class) && MyBatisUtil.getId(object) == null) {
					value = nextValue("SELECT NEXT VALUE FOR "
							+ field.getAnnotation(MBSequenceGenerator.class).sequenceName() + " AS V", field, object);
				} else if (field.isAnnotationPresent(MBTableGenerator.class) && MyBatisUtil.isUnset(value)) {
					// Takes the column's maximum plus one over the whole table: a maximum of 7
					// gives 8, and an empty table gives COALESCE(NULL, 0) + 1 = 1.
					value = nextValue("SELECT COALESCE(MAX(" + column(field) + "), 0) + 1 AS V FROM " + table(type), field,
							object);
				}
				append(columns, values, parameters, column(field), toColumnValue(value));
			}
			MBClass mbClass = type.getAnnotation(MBClass.class);
			// The null check in the loop condition skips this loop for classes without @MBClass.
			// Values are paired with columns by position, so additionalInsertValues needs at least
			// as many entries as additionalInsertColumns.
			for (int i = 0; mbClass != null && i < mbClass.additionalInsertColumns().length; i++) {
				StandardEvaluationContext context = new StandardEvaluationContext();
				context.setBeanResolver(new BeanFactoryResolver(beanFactory));
				// With TEMPLATE_EXPRESSION only the #{...} parts are evaluated and the rest is
				// literal text; "#{@sessionHandler.SYSTEM_INSTANCE.id}" finds the bean
				// sessionHandler through the bean factory.
				Object value = new SpelExpressionParser().parseExpression(mbClass.additionalInsertValues()[i],
						ParserContext.TEMPLATE_EXPRESSION).getValue(context);
				append(columns, values, parameters, mbClass.additionalInsertColumns()[i], value);
			}
			// The values list holds placeholders #{p.c0}, #{p.c1}, and so on, in the same order as
			// the columns.
			execute("INSERT INTO " + table(type) + " (" + columns + ") VALUES (" + values + ")", parameters);
			return object;
		} catch (IllegalAccessException e) {
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	@Override
	public T saveOrUpdate(T object) throws DB1PersistenceException {
		// getId reports both null and 0 as null, so an entity whose id is 0 is inserted rather
		// than updated.
		if (MyBatisUtil.getId(object) == null) {
			return save(object);
		}
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuilder set = new StringBuilder();
			Field idField = MyBatisUtil.getIdField(type);
			for (Field field : fields(type)) {
				// Every field except the id goes into SET, keyed by its field name; the id is
				// bound separately as "id" in the WHERE clause.
				if (!field.equals(idField)) {
					set.append(set.length() == 0 ? "" : ", ").append(column(field)).append(" = #{p.")
							.append(field.getName()).append("}");
					parameters.put(field.getName(), toColumnValue(field.get(object)));
				}
			}
			parameters.put("id", idField.get(object));
			execute("UPDATE " + table(type) + " SET " + set + " WHERE " + column(idField) + " = #{p.id}", parameters);
			return object;
		} catch (IllegalAccessException e) {
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	@Override
	public void removeById(PK id) throws DB1PersistenceException {
		// The affected-row count is not read, so an id with no row deletes nothing and raises
		// nothing here.
		execute("DELETE FROM " + table(type) + " WHERE " + column(MyBatisUtil.getIdField(type)) + " = #{p.id}",
				MyBatisUtil.createMap("id", id));
	}

	/**
	 * Runs a statement of the application's mappers that answers one row of the entity's table.
	 */
	@SuppressWarnings("unchecked")
	protected T findOne(String statement, Object parameter) {
		// The statement must return a column-name map; MyBatis selectOne fails if more than one
		// row comes back.
		Map<String, Object> row = (Map<String, Object>) getSqlSession().selectOne(statement, parameter);
		return row == null ? null : type.cast(toEntity(type, row));
	}

	private Object load(Class<?> entityType, Object id) {
		Field idField = MyBatisUtil.getIdField(entityType);
		// Returns the first matching row as an entity, or null when there is none.
		List<Object> rows = select(entityType, from(entityType) + " WHERE " + alias(entityType) + "."
				+ column(idField) + " = #{p.id}", MyBatisUtil.createMap("id", id), RowBounds.DEFAULT);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private List<T> select(String sql, Map<String, Object> parameters, RowBounds rowBounds) {
		return (List<T>) select(type, sql, parameters, rowBounds);
	}

	@SuppressWarnings("unchecked")
	private List<Object> select(Class<?> entityType, String sql, Map<String, Object> parameters, RowBounds rowBounds) {
		List<Object> result = new ArrayList<Object>();
		for (Object row : getSqlSession().selectList(SELECT, MyBatisUtil.createMap("sql", sql, "p", parameters),
				rowBounds)) {
			result.add(toEntity(entityType, (Map<String, Object>) row));
		}
		return result;
	}

	private void execute(String sql, Map<String, Object> parameters) {
		getSqlSession().update(EXECUTE, MyBatisUtil.createMap("sql", sql, "p", parameters));
	}

	private Object nextValue(String sql, Field field, Object object) throws IllegalAccessException {
		// The generated SQL has no placeholders, so no "p" map is passed. The first value of the
		// row is taken whatever its key is, converted to the field's type (a BIGINT result to
		// Long, for example), and written into the object.
		Map<?, ?> row = getSqlSession().selectOne(SELECT, MyBatisUtil.createMap("sql", sql));
		Object value = convert(row.values().iterator().next(), field.getType());
		field.set(object, value);
		return value;
	}

	private static void append(StringBuilder columns, StringBuilder values, Map<String, Object> parameters,
			String column, Object value) {
		// Names come from the current map size: the first call uses c0, the next c1. A comma goes
		// before a column only once the map is non-empty, so parameters must be filled only
		// through append.
		String name = "c" + parameters.size();
		columns.append(parameters.isEmpty() ? "" : ", ").append(column);
		values.append(parameters.isEmpty() ? "" : ", ").append("#{p.").append(name).append("}");
		parameters.put(name, value);
	}

	private Object toEntity(Class<?> entityType, Map<String, Object> row) {
		try {
			Map<String, Object> values = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : row.entrySet()) {
				// Keys are upper-cased so the column(field).toUpperCase() lookup matches whatever
				// case the driver uses for column labels.
				values.put(entry.getKey().toUpperCase(), entry.getValue());
			}
			// Needs an accessible no-argument constructor; any failure here is rethrown as
			// DB1PersistenceException carrying only the message.
			Object entity = entityType.newInstance();
			for (Field field : fields(entityType)) {
				Object value = values.get(column(field).toUpperCase());
				// A null column leaves the field at its default. A @JoinColumn value is an id, and
				// load turns it into the whole referenced entity, which loads its own references
				// in turn.
				if (value != null) {
					field.set(entity, field.isAnnotationPresent(JoinColumn.class) ? load(field.getType(), value)
							: convert(value, field.getType()));
				}
			}
			return entity;
		} catch (Exception e) {
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> fieldType) {
		// The isInstance test comes first so values already of the right type pass unchanged; a
		// primitive field type never matches it and falls through to the numeric branches.
		if (value == null || fieldType.isInstance(value)) {
			return value;
		} else if (fieldType.isEnum()) {
			return Enum.valueOf((Class<Enum>) fieldType, value.toString());
		} else if (fieldType == Long.class || fieldType == long.class) {
			return ((Number) value).longValue();
		} else if (fieldType == Integer.class || fieldType == int.class) {
			return ((Number) value).intValue();
		} else if (fieldType == Double.class || fieldType == double.class) {
			return ((Number) value).doubleValue();
		} else if (fieldType == BigDecimal.class) {
			return new BigDecimal(value.toString());
		} else if (fieldType == Boolean.class || fieldType == boolean.class) {
			// A numeric column maps 0 to false and any other number to true; text goes through
			// Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
			return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.valueOf(value.toString());
		} else if (fieldType != String.class) {
			// Any other non-String type goes through Spring's shared DefaultConversionService; a
			// String field takes the value's toString.
			return DefaultConversionService.getSharedInstance().convert(value, fieldType);
		}
		return value.toString();
	}

	/**
	 * @return the value as a column holds it: an enum by its name, an entity by its id
	 */
	private static Object toColumnValue(Object value) {
		if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		} else if (value != null && value.getClass().isAnnotationPresent(Entity.class)) {
			return MyBatisUtil.getId(value);
		}
		return value;
	}

	private static List<Field> fields(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		// Only the class's own declared fields are scanned; setAccessible lets private fields be
		// read and set.
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())
					&& (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(JoinColumn.class))) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String column(Field field) {
		Column column = field.getAnnotation(Column.class);
		// @Column wins when both annotations are present; fields() lets no field without either
		// annotation reach this point.
		return column != null ? column.name() : field.getAnnotation(JoinColumn.class).name();
	}

	private static String table(Class<?> entityType) {
		// The entity class must carry @Table, or the name lookup fails with a
		// NullPointerException.
		return entityType.getAnnotation(Table.class).name();
	}

	private static String alias(Class<?> entityType) {
		MBClass mbClass = entityType.getAnnotation(MBClass.class);
		// With no @MBClass or an empty tableAlias, the table name doubles as the alias: "SELECT *
		// FROM KER_COUNTRY KER_COUNTRY".
		return mbClass == null || mbClass.tableAlias().isEmpty() ? table(entityType) : mbClass.tableAlias();
	}

	private static String from(Class<?> entityType) {
		return "SELECT * FROM " + table(entityType) + " " + alias(entityType);
	}
}
