/*
 * Keeps a car list in the local SQLite database allcar.db3 (schema version 1), in a single cars
 * table with name, letter and image columns. It reads every row back as CarContent objects. The
 * one-argument constructor opens the database once and keeps it in sdb. saveCar and getCar use
 * that handle, so they only work on objects built through that constructor.
 */
package com.evromex.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evromex.jsoncontent.CarContent;

import java.util.ArrayList;
import java.util.List;

public class MySQLite extends SQLiteOpenHelper {
	SQLiteDatabase sdb;

	public MySQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public MySQLite(Context context) {
		this(context,"allcar.db3",null,1);
		sdb=getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created; _id autoincrements, so saving the
		// same car twice adds a second row.
		db.execSQL("create table cars(_id integer PRIMARY KEY AUTOINCREMENT,carname text,zimu text,img text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	public void saveCar(String carName, String zimu,String img) {
		sdb.execSQL("insert into cars(carname,zimu,img) values(?,?,?)", new Object[]{carName, zimu, img});

	}

	public List<CarContent> getCar() {
		List<CarContent> list =new ArrayList<CarContent>();
		Cursor cursor=sdb.rawQuery("select *from cars", new String[]{});
		 while(cursor.moveToNext()){
			 CarContent c=new CarContent();

			 // Columns are looked up by name, so their order in the table does not matter: carname
			 // maps to setN, zimu to setL and img to setT.
			 int carNameid=cursor.getColumnIndex("carname");
			 String carName=cursor.getString(carNameid);
			 c.setN(carName);

			 int carzimuid=cursor.getColumnIndex("zimu");
			 String carzimu=cursor.getString(carzimuid);
			 c.setL(carzimu);

			 int carimgid=cursor.getColumnIndex("img");
			 String carimg=cursor.getString(carimgid);
			 c.setT(carimg);

			 list.add(c);
		}

		return list;
	}

}
