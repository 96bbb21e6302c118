/*
 * Runs every test once per DAO implementation on a live database named by system properties.
 * Before each test the Person table is rebuilt with ann (id 1, age 30) and bob (id 2, age 40), so
 * each test starts from the same data and may change it. The tests cover generated entity SQL,
 * statements from person-sql.xml by id, errors for unknown ids, the ibatis column and direction
 * checks, and digest logging through a proxied DAO.
 */
package itaf.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itaf.core.LogCapture;
import itaf.core.dao.ibatis.support.AbstractIbatisDaoImpl;
import itaf.core.monitor.DalMonitorInterceptor;
import itaf.core.monitor.DigestInfoHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Runs each job against both MysqlITAFDaoImpl classes on MariaDB.
 */
@RunWith(Parameterized.class)
public class ItafDaoTest {
	/**
	 * DriverManagerDataSource opens a new connection for each request; the url, user and password
	 * can be overridden with -D properties.
	 */
	static final DataSource DATA_SOURCE = new DriverManagerDataSource(
			System.getProperty("itaf.db.url", "jdbc:mariadb://localhost:3306/itaf"),
			System.getProperty("itaf.db.user", "itaf"), System.getProperty("itaf.db.password", "itaf"));

	/**
	 * Both DAOs read the same statement file, so each named statement must behave alike on both.
	 */
	private static final Resource[] SQL = { new ClassPathResource("itaf/core/dao/person-sql.xml") };

	/** The caller's entity: table Person, columns named as its properties. */
	public static class Person {
		private Integer id;
		private String name;
		private Integer age;

		/**
		 * The public no-arg constructor and getter/setter pairs make Person a bean; each pair is
		 * what EntityParser takes as a column, so all three fields become columns.
		 */
		public Person() {
		}

		/**
		 * Convenience constructor for test rows; the ints box into the Integer fields.
		 */
		Person(int id, String name, int age) {
			this.id = id;
			this.name = name;
			this.age = age;
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}
	}

	/**
	 * JUnit calls daos once and shares each DAO across all tests of its run, and "{0}" labels the
	 * runs support and ibatis; init is called only after both setters.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> daos() {
		itaf.core.dao.support.MysqlITAFDaoImpl support = new itaf.core.dao.support.MysqlITAFDaoImpl();
		support.setDataSource(DATA_SOURCE);
		support.setResources(SQL);
		support.init();
		itaf.core.dao.ibatis.support.MysqlITAFDaoImpl ibatis = new itaf.core.dao.ibatis.support.MysqlITAFDaoImpl();
		ibatis.setDataSource(DATA_SOURCE);
		ibatis.setResources(SQL);
		ibatis.init();
		return Arrays.asList(new Object[][] { { "support", support }, { "ibatis", ibatis } });
	}

	private final ItafDao dao;

	/**
	 * name only labels the run.
	 */
	public ItafDaoTest(String name, ItafDao dao) {
		this.dao = dao;
	}

	@Before
	public void createTable() {
		// Dropping first clears out a table left by an earlier run or a failed test; the rows go
		// in through dao.add, so every test also relies on inserts working.
		dao.getJdbcTemplate().getJdbcOperations().execute("DROP TABLE IF EXISTS Person");
		dao.getJdbcTemplate().getJdbcOperations()
				.execute("CREATE TABLE Person (id INT PRIMARY KEY, name VARCHAR(64), age INT)");
		dao.add(new Person(1, "ann", 30));
		dao.add(new Person(2, "bob", 40));
	}

	private static Map<String, Object> param(String key, Object value) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put(key, value);
		return param;
	}

	/**
	 * Rows are Person objects when a class is given and maps keyed by column name otherwise;
	 * either way the name is read out.
	 */
	private static List<String> names(List<?> rows) {
		List<String> names = new ArrayList<String>();
		for (Object row : rows) {
			names.add(row instanceof Person ? ((Person) row).getName() : (String) ((Map<?, ?>) row).get("name"));
		}
		return names;
	}

	@Test
	public void entitySql() {
		assertEquals("ann", dao.get(1, Person.class).getName());
		Person bob = dao.get(2, Person.class);
		bob.setAge(41);
		// update returns the number of rows changed, 1 for bob.
		assertEquals(1, dao.update(bob));
		assertEquals(Integer.valueOf(41), dao.get(2, Person.class).getAge());

		// count with null matches every row, giving 2; filtering on name bob gives 1.
		assertEquals(2, dao.count(null, Person.class));
		assertEquals(1, dao.count(param("name", "bob"), Person.class));
		assertEquals(Arrays.asList("bob"), names(dao.select(param("age", 41), Person.class)));
		Map<String, String> byAgeDesc = Collections.singletonMap("age", "DESC");
		// age DESC puts bob (41) before ann (30); the trailing 2 and 1 then pick the second of
		// those rows, ann, and 1 and 5 over the single bob row return just him.
		assertEquals(Arrays.asList("bob", "ann"), names(dao.select(null, byAgeDesc, Person.class)));
		assertEquals(Arrays.asList("ann"), names(dao.select(null, byAgeDesc, Person.class, 2, 1)));
		assertEquals(Arrays.asList("bob"), names(dao.select(param("name", "bob"), Person.class, 1, 5)));

		assertEquals(1, dao.remove(1, Person.class));
		// get on a removed id returns null rather than throwing.
		assertNull(dao.get(1, Person.class));
	}

	@Test
	public void statementsById() {
		// By these assertions, person.byAge with no parameters lists ann then bob, and minAge 35
		// keeps only bob, age 40.
		assertEquals(Arrays.asList("ann", "bob"), names(dao.select("person.byAge", null, Person.class)));
		Map<String, Object> older = param("minAge", 35);
		assertEquals(Arrays.asList("bob"), names(dao.select("person.byAge", older, Person.class)));
		// Without an entity class, rows come back as maps, which names reads by the "name" key.
		assertEquals(Arrays.asList("bob"), names(dao.select("person.byAge", older)));
		assertEquals("bob", dao.get("person.byAge", older, Person.class).getName());

		Map<String, Object> rename = param("id", 1);
		rename.put("name", "amy");
		// excute returns the affected row count; renaming id 1 to amy keeps her age 30, so she
		// stays first: 2 and 1 pick bob, and 1 and 1 pick amy.
		assertEquals(1, dao.excute("person.rename", rename));
		assertEquals(Arrays.asList("bob"), names(dao.select("person.byAge", null, Person.class, 2, 1)));
		assertEquals(Arrays.asList("amy"), names(dao.select("person.byAge", null, 1, 1)));
	}

	@Test
	public void unknownStatementIdRaisesITAFDaoException() {
		// fail sits inside the try, but its AssertionError is not caught, so each of the six
		// overloads taking a statement id must throw ITAFDaoException; the message names the call
		// that did not.
		for (int call = 0; call < 6; call++) {
			try {
				switch (call) {
				case 0: dao.select("no.such", null, Person.class); break;
				case 1: dao.select("no.such", null); break;
				case 2: dao.get("no.such", null, Person.class); break;
				case 3: dao.excute("no.such", null); break;
				case 4: dao.select("no.such", null, Person.class, 0, 1); break;
				default: dao.select("no.such", null, 0, 1);
				}
				fail("call " + call);
			} catch (ITAFDaoException e) {
				// expected
			}
		}
	}

	@Test
	public void ibatisDaoRefusesIllegalColumnOrDirection() {
		// Assume skips this test on the support run instead of failing it.
		Assume.assumeTrue(dao instanceof AbstractIbatisDaoImpl);
		try {
			// A parameter key carrying SQL must be refused with a message about the column, and an
			// order value carrying an extra statement with one about the sort direction.
			dao.select(param("name=1 OR 1", 1), Person.class);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("column"));
		}
		try {
			Map<String, String> order = Collections.singletonMap("age", "DESC; DROP TABLE Person");
			dao.select(null, order, Person.class);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("sort direction"));
		}
	}

	@Test
	public void digestLogsEachCallAndCountsIt() {
		// Each run attaches a new capture, so its list starts empty even though earlier captures
		// stay on the logger.
		LogCapture digest = LogCapture.attach("DAL-DIGEST");
		ProxyFactory factory = new ProxyFactory(dao);
		factory.addAdvice(new DalMonitorInterceptor());
		ItafDao monitored = (ItafDao) factory.getProxy();
		// clean resets the counter, so getJdbcCount reflects only the calls below.
		DigestInfoHolder.clean();

		assertEquals(2, monitored.select(null, Person.class).size());
		// The regex requires the select's first digest line to name ItafDao.select, show Y and a
		// time in ms, and carry "(-.-,2)" next.
		assertTrue(digest.lines.get(0), digest.lines.get(0).matches("\\[\\(ItafDao\\.select,Y,\\d+ms,null\\)\\(-\\.-,2\\).*"));
		assertEquals(1, DigestInfoHolder.getJdbcCount());

		ITAFDaoException failure = null;
		try {
			monitored.excute("no.such", null);
		} catch (ITAFDaoException e) {
			failure = e;
		}
		// The failing call still reaches the caller as ITAFDaoException, is logged with N, and
		// raises the count to 2 all the same.
		assertTrue(failure != null && failure.getMessage().startsWith("SQL must be"));
		assertTrue(digest.lines.get(1), digest.lines.get(1).startsWith("[(ItafDao.excute,N,"));
		assertEquals(2, DigestInfoHolder.getJdbcCount());
	}
}
