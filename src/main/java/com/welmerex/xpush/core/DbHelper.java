package com.welmerex.xpush.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The push database: stored vouchers and received messages. */
public class DbHelper extends SQLiteOpenHelper
{
	public DbHelper(Context context)
	{
		super(context, "xpush.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE voucher (voucher TEXT PRIMARY KEY)");
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, voucher TEXT, content TEXT, receive_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public List<String> getVouchers()
	{
		return new ArrayList<String>();
	}
}
