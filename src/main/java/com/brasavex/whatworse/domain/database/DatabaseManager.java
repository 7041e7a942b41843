/*
 * Base for the database managers, giving each the shared DatabaseHelper singleton as dh.
 */
package com.brasavex.whatworse.domain.database;

import android.content.Context;

class DatabaseManager {

    DatabaseHelper dh ;

    /**
     * Konstruktor
     * @param context       aplikacyjny kontext
     */
    DatabaseManager(Context context){
        this.dh =  DatabaseHelper.getHelper(context);
    }
}
