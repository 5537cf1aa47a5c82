/*
 * Reads and writes rows of the SQLite table "UserPlugin" through the shared DBOpenHelper taken in
 * the constructor; each row holds an integer uid, a serialized SoftwareObject blob in "message"
 * and an integer "switch". add serializes the proto to bytes and inserts it with switch 1,
 * updateSwitch and delete act on every row with a given uid, and the find methods walk a cursor
 * and rebuild UserPlugin objects through byteToMessage. Each method checks that the database is
 * open and otherwise does nothing or returns its default.
 */
package com.alnoVo.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnoVo.Model.UserPlugin;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;

public class UserPluginDao {

	DBOpenHelper dbOpenHelper;
	private Context context;

	public UserPluginDao(Context context) {
		this.context = context;
		this.dbOpenHelper = DBOpenHelper.getHelper(context);
	}

	/**
	 * 添加任务
	 * 
	 * @param uid
	 * @param softwareobject
	 */
	public void add(int uid, ZalraRel.SoftwareObject softwareobject) {

		// The proto is turned into bytes before the database is opened, so it is stored as the
		// "message" blob that byteToMessage later parses back.
		byte[] so = softwareobject.toByteArray();
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			cv.put("message", so);
			// Every newly added row starts with its switch set to 1.
			cv.put("switch", 1);
			db.insert("UserPlugin", null, cv);
		}
	}

	/**
	 * 删除任务
	 * 
	 * @param uid
	 */
	public void delete(int uid) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes all rows with this uid, so duplicates inserted by repeated add calls go
			// together.
			db.delete("UserPlugin", "uid=?", new String[] { String.valueOf(uid) });
		}
	}

	/**
	 * 修改任务当前开关值
	 * 
	 * @param uid
	 * @param swh
	 */
	public void updateSwitch(int uid, int swh) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Changes every row that matches the uid; when none match, nothing changes.
			db.execSQL("update UserPlugin set switch=? where uid=?", new Object[] { swh, uid });
		}
	}

	/**
	 * 获取任务实例
	 * 
	 * @param uid
	 */
	public UserPlugin find(int uid) {
		UserPlugin userPluginObject= null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query("UserPlugin", null, "uid=?", new String[] { String.valueOf(uid) }, null, null, null);
			// If several rows share the uid, each pass overwrites the object, so the last row the
			// cursor yields is returned; with no match the result stays null.
			while (cursor.moveToNext()) {
				userPluginObject = new UserPlugin();
				userPluginObject.setMessage(userPluginObject.byteToMessage(cursor.getBlob(cursor.getColumnIndex("message"))));
				userPluginObject.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
				userPluginObject.setSwitch(cursor.getInt(cursor.getColumnIndex("switch")));
			}
			cursor.close();
		}
		return userPluginObject;
	}

	/**
	 * 获取最后一个任务
	 * **/
	public UserPlugin findLast() {
		UserPlugin userPluginObject= null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		if (db.isOpen()) {
			// The query has no filter or ORDER BY, so "last" means the final row in whatever order
			// the cursor returns them; an empty table gives null.
			Cursor cursor = db.query("UserPlugin", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				userPluginObject = new UserPlugin();
				userPluginObject.setMessage(userPluginObject.byteToMessage(cursor.getBlob(cursor.getColumnIndex("message"))));
				userPluginObject.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
				userPluginObject.setSwitch(cursor.getInt(cursor.getColumnIndex("switch")));
			}
			cursor.close();
		}
		return userPluginObject;
	}
	
	
	

	/***
	 * 获取开关状态
	 * **/
	public int findSwitchState(int uid) {

		// -1 is returned when no row matches or the database is not open; with duplicate uids the
		// last row's switch wins.
		int switchstate = -1;

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query("UserPlugin", null, "uid=?", new String[] { String.valueOf(uid) }, null, null, null);
			while (cursor.moveToNext()) {
				switchstate = cursor.getInt(cursor.getColumnIndex("switch"));
			}
			cursor.close();
		}

		return switchstate;
	}

	/**
	 * 获取所有任务
	 * **/
	public ArrayList<UserPlugin> findAll() {

		// Null is returned only when the database is not open; an empty table gives an empty list.
		ArrayList<UserPlugin> uplugins = null;

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query("UserPlugin", null, null, null, null, null, null);
			uplugins = new ArrayList<UserPlugin>();
			while (cursor.moveToNext()) {
				UserPlugin up = new UserPlugin();
				up.setMessage(up.byteToMessage(cursor.getBlob(cursor.getColumnIndex("message"))));
				up.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
				up.setSwitch(cursor.getInt(cursor.getColumnIndex("switch")));
				uplugins.add(up);
			}
			cursor.close();
		}

		return uplugins;
	}

}
