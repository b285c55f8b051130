/*
 * Common contract for the table classes that PersistenceFactory returns, passing records as
 * untyped Objects.
 */
package com.melbetec.smartcookiesponsor.DatabaseManager;

import java.util.ArrayList;

public interface IPersistence {
	
	public abstract void save(Object ob);

	public abstract void update(Object ob);

	public abstract void delete(Object ob);

	public abstract ArrayList<Object> load(Object ob);
	
	public abstract Object getData();
	

}
