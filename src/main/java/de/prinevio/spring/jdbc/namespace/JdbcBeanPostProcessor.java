/*
 * Before each bean initializes, walks its fields (ReflectionUtils.doWithFields also visits
 * superclass fields) and assigns generated query objects to them. The class-level DataSource and
 * RowMapper are resolved once per bean and act as defaults; field-level @DataSourceQualifier and
 * @MapperClass take precedence. @SqlQuery on a ListQuery or EntryQuery becomes an
 * ExtendedMappingSqlQuery, and on an UpdateQuery an ExtendedSqlUpdate. InsertQuery fields become
 * an ExtendedJdbcInsert built from @WithTableName, @UsingColumns and @GeneratedKeyName. Every
 * lookup goes through the autowired ApplicationContext.
 */
package de.prinevio.spring.jdbc.namespace;

import de.prinevio.spring.jdbc.annotations.DataSourceQualifier;
import de.prinevio.spring.jdbc.annotations.GeneratedKeyName;
import de.prinevio.spring.jdbc.annotations.MapperClass;
import de.prinevio.spring.jdbc.annotations.SqlQuery;
import de.prinevio.spring.jdbc.annotations.UsingColumns;
import de.prinevio.spring.jdbc.annotations.WithTableName;
import de.prinevio.spring.jdbc.mappers.ExtendedRowMapper;
import de.prinevio.spring.jdbc.queries.EntryQuery;
import de.prinevio.spring.jdbc.queries.ExtendedJdbcInsert;
import de.prinevio.spring.jdbc.queries.ExtendedMappingSqlQuery;
import de.prinevio.spring.jdbc.queries.ExtendedSqlUpdate;
import de.prinevio.spring.jdbc.queries.InsertQuery;
import de.prinevio.spring.jdbc.queries.ListQuery;
import de.prinevio.spring.jdbc.queries.UpdateQuery;

import java.lang.reflect.Field;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.ReflectionUtils;

/**
 * Injects implementations of the queries in this jdbc
 * project. Those queries are configured by annotations,
 * without implementing them.
 * 
 * example:
 * 
 * <pre>
 * {@code @SqlQuery("SELECT * FROM table WHERE param = ?")}
 * {@code private EntryQuery<SomeBean> entry; // will be injected before bean initialization}
 * </pre>
 *
 */
public class JdbcBeanPostProcessor implements BeanPostProcessor {

	/**
	 * The lookup helpers dereference this context, so it must be injected before the first bean is
	 * processed.
	 */
	@Autowired
	private ApplicationContext context;

	/**
	 * On an Insert or Update query, the object
	 * to be inserted/updated might be put to
	 * Map of parameters with a defined public
	 * key.
	 */
	public static final String DEFAULT_KEY = "_default_key_";

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.config.BeanPostProcessor#postProcessBeforeInitialization(java.lang.Object, java.lang.String)
	 */
	@Override
	public Object postProcessBeforeInitialization(final Object bean, final String beanName) throws BeansException {

		// Resolved before the field loop, so a bad class-level qualifier fails the bean even when
		// no field needs a DataSource.
		final DataSource classDataSource = findClassDataSource(bean);
		// Unlike the DataSource lookup, a failed class-level mapper lookup is swallowed and leaves
		// null.
		final RowMapper<?> classRowMapper = findClassRowMapper(bean);

		ReflectionUtils.doWithFields(bean.getClass(), new ReflectionUtils.FieldCallback() {

			@Override
			public void doWith(Field field) throws IllegalArgumentException, IllegalAccessException {

				// select or update
				SqlQuery sqlQuery = field.getAnnotation(SqlQuery.class);
				if (sqlQuery!=null) {

					// Exact type comparison: a field declared as a subtype or implementation class
					// does not match and falls through to the exception below.
					if (field.getType() == ListQuery.class || field.getType() == EntryQuery.class) {
						field.setAccessible(true);
						// throwException is true because select queries must map rows, so a
						// missing mapper aborts here.
						field.set(bean, new ExtendedMappingSqlQuery<>(findFieldDataSource(field, classDataSource), findFieldRowMapper(field, true, classRowMapper), sqlQuery.value(), sqlQuery.parameterTypes()));
					}

					else if (field.getType() == UpdateQuery.class) {
						RowMapper<?> mapper = findFieldRowMapper(field, false, classRowMapper);
						// The mapper is optional for updates. A plain RowMapper that is not an
						// ExtendedRowMapper is silently replaced by null rather than rejected.
						ExtendedRowMapper<?> extMapper = mapper!=null && ExtendedRowMapper.class.isAssignableFrom(mapper.getClass()) ? (ExtendedRowMapper<?>)mapper : null;
						field.setAccessible(true);
						field.set(bean, new ExtendedSqlUpdate<>(findFieldDataSource(field, classDataSource), extMapper, sqlQuery.value(), sqlQuery.parameterTypes()));
					}

					else
						throw new RuntimeException("only EntryQuery, ListQuery or UpdateQuery may be annotated with @SqlQuery");
				}

				// Checked independently of @SqlQuery; an InsertQuery that also carries @SqlQuery
				// has already thrown in the else branch above.
				if (field.getType() == InsertQuery.class) {

					WithTableName withTableName = field.getAnnotation(WithTableName.class);
					UsingColumns usingColumns = field.getAnnotation(UsingColumns.class);
					GeneratedKeyName keyName = field.getAnnotation(GeneratedKeyName.class);

					String generatedKeyName = keyName!=null ?
							keyName.value() : null
					;

					// Without @UsingColumns, an empty column array is passed on.
					String [] usedColumns = usingColumns!=null ?
							usingColumns.value() : new String[0]
					;

					RowMapper<?> mapper = findFieldRowMapper(field, false, classRowMapper);
					ExtendedRowMapper<?> extMapper = mapper!=null && ExtendedRowMapper.class.isAssignableFrom(mapper.getClass()) ? (ExtendedRowMapper<?>)mapper : null;

					// Runs after the mapper lookup, so a failing field-level @MapperClass is
					// reported before a missing @WithTableName.
					if (withTableName == null)
						throw new RuntimeException("InsertQuery " + field.getName() + " must be annotated with @WithTableName");

					field.setAccessible(true);
					field.set(bean, new ExtendedJdbcInsert<>(findFieldDataSource(field, classDataSource), extMapper, withTableName.value(), usedColumns, generatedKeyName));
				}
			}

		});

		return bean;
	}

	private DataSource findClassDataSource(Object bean) {
		DataSourceQualifier dataSourceQualifier = bean.getClass().getAnnotation(DataSourceQualifier.class);
		if (dataSourceQualifier != null)
			try {
				// getBean(name, type) throws when no bean has that name or it is not a DataSource;
				// the error is rethrown unchecked, which aborts bean creation.
				return context.getBean(dataSourceQualifier.value(), DataSource.class);
			} catch (BeansException e) {
				throw new RuntimeException(e);
			}
		return null;
	}

	/**
	 * Resolution order: field qualifier, then the class DataSource, otherwise an exception. A
	 * field with a DataSource never returns null.
	 */
	private DataSource findFieldDataSource(Field field, DataSource classDataSource) {
		DataSourceQualifier dataSourceQualifier = field.getAnnotation(DataSourceQualifier.class);
		if (dataSourceQualifier != null)
			try {
				return context.getBean(dataSourceQualifier.value(), DataSource.class);
			} catch (BeansException e) {
				throw new RuntimeException(e);
			}
		if (classDataSource==null)
			throw new RuntimeException("no DataSource is configured, use @DataSourceQualifier on field or class!");
		return classDataSource;
	}

	private RowMapper<?> findClassRowMapper(Object bean) {
		MapperClass mapperClass = bean.getClass().getAnnotation(MapperClass.class);
		if (mapperClass != null)
			try {
				return context.getBean(mapperClass.value());
			} catch (BeansException e) {
				// no or could not create bean
				return null;
			}
		return null;
	}

	private RowMapper<?> findFieldRowMapper(Field field, boolean throwException, RowMapper<?> classRowMapper) {
		MapperClass mapperClass = field.getAnnotation(MapperClass.class);
		if (mapperClass != null)
			try {
				return context.getBean(mapperClass.value());
			} catch (BeansException e) {
				throw new RuntimeException(e);
			}
		if (classRowMapper==null && throwException)
			throw new RuntimeException("no RowMapper is configured, use @MapperClass on field or class!");
		return classRowMapper;
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.config.BeanPostProcessor#postProcessAfterInitialization(java.lang.Object, java.lang.String)
	 */
	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName)
			throws BeansException {
		// All injection happens before initialization, so the bean is returned unchanged here.
		return bean;
	}

}
