/*
 * Persists analytics records in SQLite and reads them back in bounded batches as JSON for upload.
 * Writers other than insertValues encrypt selected fields with CryptoUtil before inserting;
 * readers decrypt them, rebuild JSON, and stop when a periodic byte check reaches the caller's
 * limit, setting CacheState.limitReached. Most readers also stop after ten empty rows. Some
 * readers mark the rows they return or record their ids (trackedIds, CacheState.pendingIds) so a
 * later call such as removeTracked can delete exactly those rows. Database access goes through
 * DatabaseManager's openDatabase and closeDatabase, and exceptions are swallowed, so callers see
 * an empty, partial or null result instead of an exception.
 */
package com.obtaren.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotation marks the class for the instrumentation library whose NBSSQLiteInstrumentation
 * wrappers perform every insert, query, update and delete below.
 */
@NBSInstrumented
public class EventCache {
    /**
     * Application context handed to DatabaseManager, CryptoUtil and JsonUtil by the methods below;
     * it is only ever assigned in ensureContext.
     */
    private Context appContext;
    /**
     * Row ids gathered by readRecords and deleted by removeTracked. Being static, it persists
     * across calls until removeTracked finishes its loop and clears it. Within this class it is
     * created by readRecords, so removeTracked does nothing before that first read.
     */
    public static List<String> trackedIds;

    /**
     * Sets appContext only while it is still null, taking it from
     * ContextHelper.findGlobalContext(), so later calls keep the first value found.
     */
    private void ensureContext(Context context) {
        if (this.appContext == null) {
            this.appContext = ContextHelper.findGlobalContext();
        }
    }

    /**
     * Stores one row holding a current-millis timestamp and the payload encrypted by CryptoUtil. A
     * null or empty payload returns before anything is written. After a swallowed exception the
     * method still falls through to the final closeDatabase.
     */
    public void insertString(String payload) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null || payload == null || payload.length() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            // If the returned connection is not open, openDatabase is asked once more; the second
            // result is used without another check.
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), System.currentTimeMillis());
            // Encryption happens after the timestamp is put, so only the payload column holds
            // ciphertext while the time stays a plain long.
            payload = CryptoUtil.encrypt(appContext, payload);
            values.put(StringDecoder.decode(""), payload);
            if (values.size() > 1) {
                NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, values);
            }
        } catch (Throwable igroned) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Decrypts each stored payload, unwraps it with PayloadUtil against the row's timestamp and
     * returns the parsed objects, marking each returned row with an update keyed by its id.
     * maxSize is a byte budget for the serialized array that is checked only periodically. The
     * array is never null: on any exception the rows collected so far are returned.
     */
    public JSONArray readPayloads(long maxSize) {
        Cursor cursor = null;
        JSONArray arr = new JSONArray();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            // The decoded last argument sits in the limit position of SQLiteDatabase.query,
            // capping the rows fetched; no columns, filter or order are given. A null cursor would
            // make moveToNext throw, and the catch then returns the empty array.
            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null,
                    StringDecoder.decode(""));
            // size counts rows whose unwrapped content is empty, and ten of them end the loop even
            // when more rows remain. loadLimit counts rows read and drives the size check.
            int size = 0;
            long timestamp = 0l;
            int loadLimit = 0;
            while (cursor.moveToNext() && size < 10) {
                loadLimit += 1;
                int dbId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                String timeStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                // An empty time column keeps the previous row's timestamp (0 for the first row). A
                // non-numeric value makes parseLong throw, which ends the loop.
                if (!TextUtils.isEmpty(timeStr)) {
                    timestamp = Long.parseLong(timeStr);
                }
                String encryptContent = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                String originData = CryptoUtil.decrypt(appContext, encryptContent);
                String content = PayloadUtil.unwrap(originData, timestamp);
                if (TextUtils.isEmpty(content)) {
                    size += 1;
                    continue;
                }
                // every 200 rows, stop once the collected output reaches the size limit
                if (loadLimit / 200 > 0) {
                    // Taking % 200 returns the counter to 0, so the check fires on rows 200, 400,
                    // 600 and so on. Rows in between are added unchecked, so the array can pass
                    // maxSize by up to 199 rows. For example, with maxSize 50000 and the array at
                    // 52000 bytes when row 200 arrives, limitReached is set and row 200 is neither
                    // marked nor added.
                    loadLimit = loadLimit % 200;
                    // String.valueOf(arr) serializes the whole array and getBytes uses the
                    // platform default charset, so the budget is measured in bytes of JSON text,
                    // not in rows.
                    int length = (String.valueOf(arr)).getBytes().length;
                    if (length >= maxSize) {
                        CacheState.limitReached = true;
                        break;
                    }

                    // The row is marked before its content is parsed. If new JSONObject(content)
                    // then throws, the row stays marked but is not returned, and the exception
                    // ends the loop.
                    ContentValues updValues = new ContentValues();
                    updValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), updValues,
                            StringDecoder.decode(""), new String[]{String.valueOf(dbId)});
                    arr.put(new JSONObject(content));
                } else {
                    // This is the same mark-then-add step as the checked branch, applied to the
                    // rows between checks.
                    ContentValues updValues = new ContentValues();
                    updValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), updValues,
                            StringDecoder.decode(""), new String[]{String.valueOf(dbId)});
                    arr.put(new JSONObject(content));
                }
            }
        } catch (Throwable igored) {
        }

        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return arr;
    }

    /**
     * Inserts one row built by toValues. JSON without a usable id gives toValues an empty
     * ContentValues, which the size > 1 check turns into a skipped insert.
     */
    public void insertJson(JSONObject json) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null || json == null || json.length() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            ContentValues values = toValues(json);
            if (values.size() > 1) {
                NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, values);
            }
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Rebuilds event objects column by column. It takes aid and category as stored; etime, duid
     * and app state decrypted; the duration as stored; and a nested object of three property
     * columns. JsonUtil.putIfAbsent adds each value under its KeyConstants key. Each emitted row
     * is added to the array first and then marked by an update on its id.
     */
    public JSONArray readEvents(long maxSize) {
        Cursor cursor = null;
        JSONArray arr = new JSONArray();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            // As in readPayloads, the decoded last argument fills the limit position of the query.
            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null,
                    StringDecoder.decode(""));
            int size = 0;
            int evLoadCount = 0;
            // size counts rows whose decrypted etime is empty, yet such rows are still emitted;
            // ten of them end the loop. Rows with an empty aid are skipped without raising size,
            // but they still advance evLoadCount.
            while (cursor.moveToNext() && size < 10) {
                evLoadCount += 1;
                String aid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                if (TextUtils.isEmpty(aid) || "".equals(aid)) {
                    continue;
                }
                JSONObject obj = new JSONObject();
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), aid, KeyConstants.AID);
                // getColumnIndexOrThrow throws if the id column is absent, which ends the loop
                // through the catch and returns what was collected so far.
                int dbId = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                String eventCategory = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), eventCategory, KeyConstants.EVENT_CATEGORY);

                String etime = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                etime = CryptoUtil.decrypt(appContext, etime);
                if (TextUtils.isEmpty(etime)) {
                    size += 1;
                }
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), etime, KeyConstants.ETIME);

                String duid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                duid = CryptoUtil.decrypt(appContext, duid);
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), duid, KeyConstants.DUID);

                String appSt = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                appSt = CryptoUtil.decrypt(appContext, appSt);
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), appSt, KeyConstants.APP_ST);

                String eventDur = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), eventDur, KeyConstants.EVENT_DUR);
                JSONObject prop = new JSONObject();
                JsonUtil.putIfAbsent(appContext, prop, StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))), KeyConstants.PROP_FIRST);
                JsonUtil.putIfAbsent(appContext, prop, StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))), KeyConstants.PROP_SECOND);
                JsonUtil.putIfAbsent(appContext, prop, StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))), KeyConstants.PROP_THIRD);
                obj.put(StringDecoder.decode(""), prop);

                // every 800 rows, stop once the output reaches 90% of the size limit
                if (evLoadCount / 800 > 0) {
                    // For example, maxSize 100000 gives a threshold of 100000 * 9 / 10 = 90000
                    // bytes. On row 800 the counter resets to 0, and if the array already
                    // serializes to 90000 bytes or more, limitReached is set and row 800 is
                    // neither added nor marked.
                    evLoadCount = evLoadCount % 800;
                    int bytes = (String.valueOf(arr)).getBytes().length;
                    if (bytes >= maxSize * 9 / 10) {
                        CacheState.limitReached = true;
                        break;
                    }
                    // Here the object is added before its row is marked, so an update that throws
                    // leaves it in the result but unmarked and ends the loop.
                    arr.put(obj);
                    ContentValues updValues = new ContentValues();
                    updValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), updValues,
                            StringDecoder.decode(""), new String[]{String.valueOf(dbId)});
                } else {
                    arr.put(obj);
                    ContentValues updValues = new ContentValues();
                    updValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), updValues,
                            StringDecoder.decode(""), new String[]{String.valueOf(dbId)});
                }
            }
        } catch (Throwable igored) {
        }
        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return arr;
    }

    /**
     * Deletes all rows of one decoded table, because a null where clause matches every row.
     */
    public void clearEvents() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();

    }

    /**
     * Returns each row as a Base64 string of a JSON object holding the decrypted data array and
     * the stored ns value, and adds the row's eid to CacheState.pendingIds. Unlike readPayloads,
     * it returns null when the database is unavailable or any step throws, so failure is
     * distinguishable from an empty table.
     */
    public JSONArray readEncoded(long maxSize) {
        Cursor cursor = null;
        JSONArray arr = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            arr = new JSONArray();

            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null,
                    StringDecoder.decode(""));
            int size = 0;
            int evLoadCount = 0;
            // An empty eid only raises size, and the row is still processed and its eid still
            // added to pendingIds. Ten such rows end the loop.
            while (cursor.moveToNext() && size < 10) {
                evLoadCount += 1;
                JSONObject obj = new JSONObject();
                String eid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                if (TextUtils.isEmpty(eid)) {
                    size += 1;
                }
                String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                data = CryptoUtil.decrypt(appContext, data);
                // Empty data, or data equal (ignoring case) to a decoded marker string, ends the
                // whole loop rather than skipping the row.
                if (TextUtils.isEmpty(data) || StringDecoder.decode("").equalsIgnoreCase(data)) {
                    break;
                }
                // Data that is not a JSON array throws JSONException, and the catch then turns the
                // whole result into null.
                JSONArray jarr = new JSONArray(data);
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), jarr, KeyConstants.DATA);
                // An empty obj means putIfAbsent stored nothing under the data key; that also ends
                // the loop.
                if (obj.length() < 1) {
                    break;
                }
                String ns = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                JsonUtil.putIfAbsent(appContext, obj, StringDecoder.decode(""), ns, KeyConstants.NS);

                // Every 300th row is compared with 90% of maxSize before it is added; for maxSize
                // 3000 the threshold is 2700 bytes.
                if (evLoadCount / 300 > 0) {
                    evLoadCount = evLoadCount % 300;
                    int bytes = (String.valueOf(arr)).getBytes().length;
                    if (bytes >= maxSize * 9 / 10) {
                        CacheState.limitReached = true;
                        break;
                    }

                    // The eid is recorded before encoding, and the variable is then reused to hold
                    // the Base64 text.
                    CacheState.pendingIds.add(eid);
                    // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline,
                    // so entries can contain line breaks.
                    eid = new String(Base64.encode((String.valueOf(obj)).getBytes(), Base64.DEFAULT));
                    arr.put(eid);
                } else {
                    CacheState.pendingIds.add(eid);
                    eid = new String(Base64.encode((String.valueOf(obj)).getBytes(), Base64.DEFAULT));
                    arr.put(eid);
                }
            }
        } catch (Throwable igored) {
            // pendingIds keeps any ids added before the failure even though the returned array is
            // discarded.
            arr = null;
        }
        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return arr;
    }

    /**
     * Deletes all rows of its decoded table through a null where clause.
     */
    public void clearPayloads() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes the rows whose ids readRecords placed in trackedIds, building each where clause by
     * appending the id to a decoded prefix, then empties the list. It relies on readRecords having
     * run first; a null list returns without opening the database.
     */
    public void removeTracked() {
        if (trackedIds == null) {
            return;
        }

        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            String tid;
            // Empty ids are skipped. If a delete throws, the loop stops before clear(), so the
            // same ids are tried again on the next call.
            for (int i = 0; i < trackedIds.size(); i++) {
                tid = trackedIds.get(i);
                if (TextUtils.isEmpty(tid)) {
                    continue;
                }
                NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), StringDecoder.decode("") + tid, null);
            }
            trackedIds.clear();
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes all rows of its decoded table through a null where clause.
     */
    public void clearRecords() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * First deletes the rows matching a decoded condition and argument, then sets one decoded
     * column to a decoded value on all remaining rows, since the update has a null where clause.
     * Running the delete first keeps the update to the surviving rows.
     */
    public void resetFlagged() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }

            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), StringDecoder.decode(""),
                    new String[]{StringDecoder.decode("")});
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), StringDecoder.decode(""));
            NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), values, null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Collects each row's decrypted JSON array as one element of the result, giving an array of
     * arrays. It returns null when the database is unavailable or any step throws.
     */
    public JSONArray readArrays(long maxSize) {
        Cursor cursor = null;
        JSONArray arr = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            arr = new JSONArray();

            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null,
                    StringDecoder.decode(""));
            int size = 0;
            int evLoadCount = 0;
            while (cursor.moveToNext() && size < 10) {
                evLoadCount += 1;
                // This first column read only feeds the empty-row counter. data is then
                // overwritten with the column that is actually decrypted and parsed.
                String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                if (TextUtils.isEmpty(data)) {
                    size += 1;
                }
                data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                data = CryptoUtil.decrypt(appContext, data);
                // An empty decrypted value, the decoded marker string, or, two steps below, an
                // empty array ends the loop, leaving later rows in the table.
                if (TextUtils.isEmpty(data) || StringDecoder.decode("").equalsIgnoreCase(data)) {
                    break;
                }
                JSONArray jarr = new JSONArray(data);
                if (jarr.length() < 1) {
                    break;
                }

                // This is the same periodic check as in readEncoded: every 300th row compares the
                // serialized array with 90% of maxSize before adding that row.
                if (evLoadCount / 300 > 0) {
                    evLoadCount = evLoadCount % 300;
                    int bytes = (String.valueOf(arr)).getBytes().length;
                    if (bytes >= maxSize * 9 / 10) {
                        CacheState.limitReached = true;
                        break;
                    }

                    arr.put(jarr);
                } else {
                    arr.put(jarr);
                }
            }
        } catch (Throwable igored) {
            arr = null;
        }
        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return arr;
    }

    /**
     * Deletes one row per id, passing each id as a bind argument of a decoded where clause. A null
     * or empty list returns without opening the database. The loop breaks at the first empty id,
     * so ids after it are not deleted.
     */
    public void removeIds(List<String> pids) {
        try {
            if (pids == null || pids.size() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }

            String id;
            for (int i = 0; i < pids.size(); i++) {
                id = pids.get(i);
                if (TextUtils.isEmpty(id)) {
                    break;
                }
                NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), StringDecoder.decode(""), new String[]{id});
            }

        } catch (Throwable igored) {

        }
        DatabaseManager.getInstance(appContext).closeDatabase();

    }

    /**
     * Returns objects built by cursorToJson from the time, duid, app state and two URL columns.
     * The decrypted data column only decides whether a row counts and is not part of the output.
     * This is the only reader here that checks for a null cursor before looping.
     */
    public JSONArray readObjects(long maxSize) {
        Cursor cursor = null;
        JSONArray arr = new JSONArray();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null,
                    StringDecoder.decode(""));
            if (cursor == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return arr;
            }
            String dataTmp;
            JSONObject dataTmpJson;
            int loadLimit = 0;
            int readCount = 0;
            // readCount counts rows whose decrypted data is empty; those rows are skipped, and ten
            // of them end the loop.
            while (cursor.moveToNext() && readCount < 10) {
                loadLimit += 1;
                dataTmp = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                dataTmp = CryptoUtil.decrypt(appContext, dataTmp);
                if (TextUtils.isEmpty(dataTmp)) {
                    readCount += 1;
                    continue;
                }
                // A row whose columns fail to read still yields the partly filled object that
                // cursorToJson returns.
                dataTmpJson = cursorToJson(cursor);
                // Every 300th row is checked against 90% of maxSize before it is added; for
                // maxSize 2000 the threshold is 1800 bytes.
                if (loadLimit / 300 > 0) {
                    loadLimit = loadLimit % 300;
                    int bytes = (String.valueOf(arr)).getBytes().length;
                    if (bytes >= maxSize * 9 / 10) {
                        CacheState.limitReached = true;
                        break;
                    }

                    arr.put(dataTmpJson);
                } else {
                    arr.put(dataTmpJson);
                }
            }
        } catch (Throwable igored) {
        }
        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return arr;
    }

    /**
     * Builds the row for insertJson from the encrypted event id and a time. The time is taken from
     * the JSON as a string, or is the current millis when the time key is absent. A missing or
     * empty id returns an empty ContentValues, which insertJson's size check skips.
     */
    private ContentValues toValues(JSONObject json) {
        String eventId;
        long eventTime;
        ContentValues values = new ContentValues();
        if (!json.has(StringDecoder.decode(""))) {
            return values;
        }
        eventId = json.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(eventId)) {
            return values;
        }
        values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, eventId));
        if (json.has(StringDecoder.decode(""))) {
            // org.json's optLong returns 0 for a value that cannot be read as a number, so such a
            // time is stored as "0".
            eventTime = json.optLong(StringDecoder.decode(""));
            values.put(StringDecoder.decode(""), String.valueOf(eventTime));
        } else {
            values.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        }

        return values;

    }


    /**
     * Inserts caller-supplied values after a gate on two required keys, first adding a decoded
     * column set to 1. The put writes into the caller's ContentValues, so the caller sees that
     * extra entry afterwards.
     */
    public void insertValues(ContentValues cv) {
        try {
            if (cv == null || cv.size() < 1) {
                return;
            }
            if (!cv.containsKey(StringDecoder.decode("")) || !cv.containsKey(StringDecoder.decode(""))) {
                return;
            }
            // Both values are parsed as longs. For 10000 and 8000 the difference of 2000 is under
            // 3000, so the insert is skipped; for 10000 and 5000 it goes ahead, and a negative
            // difference is also skipped. A value that fails to parse throws into the catch, and
            // the insert then proceeds.
            String aid = cv.getAsString(StringDecoder.decode(""));
            String exTime = cv.getAsString(StringDecoder.decode(""));
            // skip when the first value exceeds the second by less than 3000
            if ((Long.valueOf(aid) - Long.valueOf(exTime)) < 3000L) {
                return;
            }
        } catch (Throwable igored) {
        }
        // This is reached only when the gate did not return, so cv is non-null here because a null
        // cv returned earlier.
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null || cv.size() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            cv.put(StringDecoder.decode(""), 1);
            NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, cv);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes all rows of its decoded table through a null where clause.
     */
    public void clearAll() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes all rows of its decoded table through a null where clause.
     */
    public void clearTable() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Wraps the serialized JSON with PayloadUtil using a numeric type read from the JSON, encrypts
     * the result and inserts it with the type string and a decoded constant. All of this is
     * prepared before the database is opened, so rejected input never opens it.
     */
    public void insertPayload(JSONObject json) {
        String t;
        long type;
        try {
            if (json == null || json.length() <= 0) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            t = json.optString(StringDecoder.decode(""));
            // An empty type falls back to a decoded default. A type that is not a valid long makes
            // parseLong throw, the catch swallows it and nothing is inserted.
            if (TextUtils.isEmpty(t)) {
                t = StringDecoder.decode("");
            }
            type = Long.parseLong(t);
            String content = PayloadUtil.wrap(String.valueOf(json), type);
            if (TextUtils.isEmpty(content)) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            ContentValues values = new ContentValues();
            content = CryptoUtil.encrypt(appContext, content);
            values.put(StringDecoder.decode(""), content);
            // t is stored in its original string form rather than as the parsed long.
            values.put(StringDecoder.decode(""), t);
            values.put(StringDecoder.decode(""), StringDecoder.decode(""));
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, values);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes the rows matching a decoded where clause with one decoded bind argument.
     */
    public void clearExpired() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Inserts each non-null, non-empty object as its own row through toRecordValues. All inserts
     * share one try, so an exception while preparing or inserting one object stops the rest of the
     * batch while earlier rows stay written.
     */
    public void insertBatch(List<JSONObject> jsonList) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null || jsonList == null || jsonList.size() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            JSONObject json;
            if (jsonList.size() > 0) {
                for (int i = 0; i < jsonList.size(); ++i) {
                    json = jsonList.get(i);
                    if (json == null || json.length() <= 0) {
                        continue;
                    }
                    NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, toRecordValues(json));
                }
            }
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Deletes all rows of its decoded table through a null where clause.
     */
    public void clearCache() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), null, null);
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Inserts a record built by toRecordValues. When the insert reports -1, it passes the id and a
     * status field from the same JSON to updateRecord. The empty note there leaves the note column
     * untouched.
     */
    public void insertWithFallback(JSONObject json) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null || json == null || json.length() < 1) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            String payloadId = json.optString(StringDecoder.decode(""));
            long rid = NBSSQLiteInstrumentation.insert(db,StringDecoder.decode(""), null, toRecordValues(json));
            // insert failed, update the existing row instead
            if (rid == -1) {
                // updateRecord opens and closes the database through DatabaseManager itself before
                // this method's own final close.
                updateRecord(payloadId, json.optString(StringDecoder.decode("")), "");
            }
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Sets the status and a current-millis time on rows whose id column matches the encrypted id,
     * and writes the encrypted note only when it is non-empty. Because the where argument is
     * ciphertext, only rows storing that exact ciphertext are updated.
     */
    public void updateRecord(String id, String status, String note) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), status);
            values.put(StringDecoder.decode(""), System.currentTimeMillis());
            if (!TextUtils.isEmpty(note)) {
                values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, note));
            }
            NBSSQLiteInstrumentation.update(db,StringDecoder.decode(""), values,
                    StringDecoder.decode(""), new String[]{CryptoUtil.encrypt(appContext, id)});
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Builds an object from the cursor's current row with the decrypted etime, duid and app state
     * plus the two URL columns as stored. Failures are swallowed and the partly filled object is
     * returned. The result is non-null because it is created before the first read.
     */
    private JSONObject cursorToJson(Cursor cursor) {
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject();
            String etime = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            etime = CryptoUtil.decrypt(appContext, etime);
            JsonUtil.putIfAbsent(appContext, dataJson, StringDecoder.decode(""), etime, KeyConstants.ETIME);

            String duid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            duid = CryptoUtil.decrypt(appContext, duid);
            JsonUtil.putIfAbsent(appContext, dataJson, StringDecoder.decode(""), duid, KeyConstants.DUID);

            String appSt = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            appSt = CryptoUtil.decrypt(appContext, appSt);
            JsonUtil.putIfAbsent(appContext, dataJson, StringDecoder.decode(""), appSt, KeyConstants.APP_ST);

            String pgmUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            JsonUtil.putIfAbsent(appContext, dataJson, StringDecoder.decode(""), pgmUrl, KeyConstants.PGM_URL);
            String refUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            JsonUtil.putIfAbsent(appContext, dataJson, StringDecoder.decode(""), refUrl, KeyConstants.REF_URL);
        } catch (Throwable igored) {
        }
        return dataJson;
    }

    /**
     * Deletes the rows matching a decoded where clause with one decoded bind argument.
     */
    public void clearOutdated() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            NBSSQLiteInstrumentation.delete(db,StringDecoder.decode(""), StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Stores a CacheRecord as three encrypted columns: its content, its time as a string, and its
     * full JSON from toJson(true). insertOrThrow raises on a rejected row, and the catch swallows
     * that, so a refused record is simply not stored.
     */
    public void insertRecord(RecordStore.CacheRecord r) {
        if (r == null) {
            DatabaseManager.getInstance(appContext).closeDatabase();
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                DatabaseManager.getInstance(appContext).closeDatabase();
                return;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, r.content));
            values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, String.valueOf(r.time)));
            values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, r.toJson(true).toString()));
            if (values.size() > 0) {
                NBSSQLiteInstrumentation.insertOrThrow(db,StringDecoder.decode(""), null, values);
            }
        } catch (Throwable igored) {
        }
        DatabaseManager.getInstance(appContext).closeDatabase();
    }

    /**
     * Maps five JSON fields to columns, encrypting the first three and copying the last two as
     * plain strings. optString gives an empty string for a missing key, so missing fields are
     * stored as empty text or pass an empty string to CryptoUtil.encrypt.
     */
    private ContentValues toRecordValues(JSONObject payload) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, payload.optString(StringDecoder.decode(""))));
        values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, payload.optString(StringDecoder.decode(""))));
        values.put(StringDecoder.decode(""), CryptoUtil.encrypt(appContext, payload.optString(StringDecoder.decode(""))));
        values.put(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
        values.put(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
        return values;

    }

    /**
     * Reads rows, adds their ids to trackedIds for removeTracked, and rebuilds each decrypted
     * payload with CacheRecord.fromJson. maxBatchSize bounds the total payload length in
     * characters and is checked before each row, so the last row taken can push past it. With a
     * limit of 100 and 60-character payloads, rows one and two are taken (total 120), and the
     * third sets limitReached. On any exception the list becomes null while the ids already added
     * stay tracked.
     */
    public List<RecordStore.CacheRecord> readRecords(long maxBatchSize) {
        Cursor cursor = null;
        List<RecordStore.CacheRecord> list = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance(appContext).openDatabase();
            if (db == null) {
                CursorUtil.close(cursor);
                DatabaseManager.getInstance(appContext).closeDatabase();
                return list;
            }
            if (!db.isOpen()) {
                db = DatabaseManager.getInstance(appContext).openDatabase();
            }
            // Unlike the other readers, this query passes no limit, so only maxBatchSize bounds
            // the read.
            cursor = NBSSQLiteInstrumentation.query(db,StringDecoder.decode(""), null, null, null, null, null, null);
            list = new ArrayList<>();
            int s = 0;
            if (trackedIds == null) {
                trackedIds = new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                if (s > maxBatchSize) {
                    CacheState.limitReached = true;
                    break;
                }
                // The id is tracked before the payload is decrypted or parsed, so a row whose
                // record fails to parse is still deleted by removeTracked.
                String rid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                if (rid != null && !"".equals(rid)) {
                    trackedIds.add(rid);
                }
                String encryptedPayload = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                String payload = CryptoUtil.decrypt(appContext, encryptedPayload);
                // A null result from decrypt would throw here, and the read would then end with a
                // null list.
                s += payload.length();
                RecordStore.CacheRecord r = RecordStore.CacheRecord.fromJson(new JSONObject(payload));
                // When fromJson returns null, the row is left out of the list while its id stays
                // tracked.
                if (r != null) {
                    list.add(r);
                }
            }
        } catch (Throwable igored) {
            list = null;
        }
        CursorUtil.close(cursor);
        DatabaseManager.getInstance(appContext).closeDatabase();
        return list;
    }

    /**
     * In this holder idiom the instance is created when getInstance first touches
     * EventCacheHolder, and JVM class initialization makes that creation happen once across
     * threads.
     */
    private static class EventCacheHolder {
        private static EventCache instance = new EventCache();
    }

    /**
     * The constructor is private so that outside code obtains the cache only through getInstance.
     */
    private EventCache() {
    }

    /**
     * Runs ensureContext before returning the shared instance, so appContext is set before any
     * database method is called through it.
     */
    public static EventCache getInstance(Context context) {
        EventCacheHolder.instance.ensureContext(context);
        return EventCacheHolder.instance;
    }

}
