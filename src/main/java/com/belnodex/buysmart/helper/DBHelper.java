package com.belnodex.buysmart.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnodex.buysmart.pojo.operator.OperatorList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the operator list that the login fetches, read back by type for the operator
 * grid. Values always go to SQLite as bound parameters. Callers never close this helper, so each
 * method closes the database when it is done.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "buysmart.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_OPERATOR = "Operator";
    private static final String KEY_ID = "Id";
    private static final String KEY_OP_ID = "OpId";
    private static final String KEY_OP_NAME = "OpName";
    private static final String KEY_OP_TYPE = "OpType";
    private static final String KEY_OP_IMAGE_URL = "OpImageURL";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OPERATOR + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_OP_ID + " TEXT, "
                + KEY_OP_NAME + " TEXT, "
                + KEY_OP_TYPE + " TEXT, "
                + KEY_OP_IMAGE_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATOR);
        onCreate(db);
    }

    /**
     * Replaces all stored operators with the given list, in one transaction, keeping its order.
     */
    public void insertOperatorList(List<OperatorList> operatorLists) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_OPERATOR, null, null);
            for (OperatorList operator : operatorLists) {
                ContentValues values = new ContentValues();
                values.put(KEY_OP_ID, operator.getOpId());
                values.put(KEY_OP_NAME, operator.getOpName());
                values.put(KEY_OP_TYPE, operator.getOpType());
                values.put(KEY_OP_IMAGE_URL, operator.getOpImageURL());
                db.insert(TABLE_OPERATOR, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * The operators whose type equals opType exactly, in the order they were stored.
     */
    public List<OperatorList> fetchAllOperatorByType(String opType) {
        List<OperatorList> operatorLists = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_OPERATOR,
                new String[]{KEY_OP_ID, KEY_OP_NAME, KEY_OP_TYPE, KEY_OP_IMAGE_URL},
                KEY_OP_TYPE + " = ?", new String[]{opType}, null, null, KEY_ID);
        Gson gson = new Gson();
        try {
            while (cursor.moveToNext()) {
                // A row is read back through the same JSON keys the server list uses, so
                // OperatorList is filled exactly as when it came from getoperatorlist.
                JsonObject row = new JsonObject();
                row.addProperty(KEY_OP_ID, cursor.getString(0));
                row.addProperty(KEY_OP_NAME, cursor.getString(1));
                row.addProperty(KEY_OP_TYPE, cursor.getString(2));
                row.addProperty(KEY_OP_IMAGE_URL, cursor.getString(3));
                operatorLists.add(gson.fromJson(row, OperatorList.class));
            }
        } finally {
            cursor.close();
            close();
        }
        return operatorLists;
    }
}
