/*
 * Opens the SQLite file xpush.db at version 1, where the push sync reads its vouchers and records
 * each message it receives.
 */
package com.welmerex.xpush.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welmerex.xpush.model.PushMessage;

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
		// The primary key makes vouchers unique, so addVoucher's INSERT OR IGNORE turns a
		// duplicate into a no-op.
		db.execSQL("CREATE TABLE voucher (voucher TEXT PRIMARY KEY)");
		// receive_time holds PushMessage.receiveTime in milliseconds; id numbers rows in insertion
		// order.
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, voucher TEXT, content TEXT, receive_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public List<String> getVouchers()
	{
		List<String> vouchers = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT voucher FROM voucher", null);
		while (cursor.moveToNext())
		{
			vouchers.add(cursor.getString(0));
		}
		// Closed before returning; the list keeps the strings already read from it.
		cursor.close();
		return vouchers;
	}

	public void addVoucher(String voucher)
	{
		getWritableDatabase().execSQL("INSERT OR IGNORE INTO voucher VALUES (?)", new Object[] { voucher });
	}

	public void addMessage(PushMessage message)
	{
		// Values bind in the column list's order: voucher, content, receive_time.
		getWritableDatabase().execSQL("INSERT INTO message (voucher, content, receive_time) VALUES (?, ?, ?)",
				new Object[] { message.voucher, message.content, message.receiveTime });
	}
}
