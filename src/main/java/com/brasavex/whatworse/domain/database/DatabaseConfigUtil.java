/*
 * Writes ORMLite's table configuration to ormlite_config.txt when run as a plain Java program.
 */
package com.brasavex.whatworse.domain.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

class DatabaseConfigUtil extends OrmLiteConfigUtil {

	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("ormlite_config.txt");
	}
}
