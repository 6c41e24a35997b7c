/*
 * Keeps the app's local SQLite data per user: played courses, per-chapter counts of wrong answers,
 * and a draft-topic table that this class creates but does not otherwise read or write. One shared
 * instance comes from getInstance. It opens a writable and a readable handle when it is built, and
 * every query and update here goes through those two handles. Played courses are stored one row
 * per course id and read back newest first by record time, singly or in pages. Wrong-answer counts
 * are kept per user and chapter and raised by one on each addChapterWrongTag call.
 */
package com.dalralio.undergraduate.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version given to SQLiteOpenHelper; raising it makes the framework call onUpgrade with
     * the old and new numbers the next time the database is opened.
     */
    public static int version = 3;
    public static String dbName = "uesr.db";

    /**
     * Both handles are opened in the constructor and shared by every method below; close shuts
     * them.
     */
    public SQLiteDatabase writableDb = null;
    public SQLiteDatabase readableDb = null;
    public static DatabaseHelper instance;

    public static String draftTopicTable = "draft_topic";
    public static String playRecordTable = "play_record";
    public static String answerWrongTable = "answer_wrong_times";

    // 草稿箱的列名
    public static String draftUidColumn = "uid";
    public static String draftGroupIdColumn = "groupid";
    public static String draftTitleColumn = "title";
    public static String draftMsgColumn = "msg";
    public static String draftLableColumn = "lable";
    public static String draftImgPathColumn = "imgpath";
    public static String draftTimeColumn = "time";
    public static String draftGroupNameColumn = "groupname";

    /**
     * Columns of play_record; courseId is its primary key, so any course has at most one row,
     * whatever its uid.
     */
    public static String playUidColumn = "uid";
    public static String courseIdColumn = "courseId";
    public static String courseNameColumn = "courseName";
    public static String courseImgColumn = "courseImg";
    public static String courseDetailColumn = "courseDetail";
    public static String lookNumColumn = "lookNum";
    public static String classifyNameColumn = "classifyName";
    public static String recordTimeColumn = "recordTime";

    /**
     * Columns of answer_wrong_times, which has no key; addChapterWrongTag inserts a uid and
     * chapter pair only when no row for it is found.
     */
    public static String wrongUidColumn = "uid";
    public static String chapterIdColumn = "chapterid";
    public static String timesColumn = "times";

    /**
     * Builds the helper on the first call only; later calls return the same object and ignore ctx.
     * The lock keeps two threads from each building a helper, and each build opens the database.
     */
    public static synchronized DatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DatabaseHelper(ctx);
        }
        return instance;
    }

    /**
     * Opening the writable handle creates or upgrades the file, running onCreate or onUpgrade, so
     * that work happens during the first getInstance call.
     */
    private DatabaseHelper(Context context) {
        super(context, dbName, null, version);
        writableDb = this.getWritableDatabase();
        readableDb = this.getReadableDatabase();
        instance = this;
    }

    /**
     * Returns the user's most recent course, or null when the user has none. The inner query sorts
     * that user's rows by record time, newest first, and the outer one keeps the first row, so the
     * loop runs at most once.
     */
    public CourseInfo getLastPlayRecord(String uid) {
        CourseInfo course = null;
        String sql = "select * from " + playRecordTable + " where " + playUidColumn + "=? order by " + recordTimeColumn + " desc";
        String newSql = "select * from (" + sql + ") as t1 limit 0,1"; //只取最新的一条记录
        // String.valueOf turns a null uid into the text "null", the same text savePlayRecord
        // stores for a null uid.
        Cursor cursor = readableDb.rawQuery(newSql, new String[]{String.valueOf(uid)});
        while (cursor.moveToNext()) {
            course = new CourseInfo();
            course.setCourseId(cursor.getString(cursor.getColumnIndex(courseIdColumn)));
            course.setName(cursor.getString(cursor.getColumnIndex(courseNameColumn)));
            course.setCategory(cursor.getString(cursor.getColumnIndex(classifyNameColumn)));
            course.setCourseImg(cursor.getString(cursor.getColumnIndex(courseImgColumn)));
            course.setDescription(cursor.getString(cursor.getColumnIndex(courseDetailColumn)));
            course.setVisitNum(cursor.getInt(cursor.getColumnIndex(lookNumColumn)));
            course.setRecordTime(cursor.getLong(cursor.getColumnIndex(recordTimeColumn)));
        }
        cursor.close();
        return course;
    }

    /**
     * Returns one page of the user's courses, newest first; start is the number of rows skipped
     * and limit the page size. Example: start 20 and limit 10 give rows 21 to 30. An empty list
     * comes back when nothing matches.
     */
    public List getPlayRecords(String uid, int start, int limit) {
        // rawQuery cannot bind a null argument, so a null uid becomes an empty string and matches
        // only rows stored with an empty uid.
        if (uid == null) {
            uid = "";
        }
        String sql = "select * from " + playRecordTable + " where " + playUidColumn + "=? order by " + recordTimeColumn + " desc limit " + start + "," + limit;
        List list = new ArrayList();
        Cursor cursor = readableDb.rawQuery(sql, new String[]{uid});
        while (cursor.moveToNext()) {
            CourseInfo course = new CourseInfo();
            course.setCourseId(cursor.getString(cursor.getColumnIndex(courseIdColumn)));
            course.setName(cursor.getString(cursor.getColumnIndex(courseNameColumn)));
            course.setCategory(cursor.getString(cursor.getColumnIndex(classifyNameColumn)));
            course.setCourseImg(cursor.getString(cursor.getColumnIndex(courseImgColumn)));
            course.setDescription(cursor.getString(cursor.getColumnIndex(courseDetailColumn)));
            course.setVisitNum(cursor.getInt(cursor.getColumnIndex(lookNumColumn)));
            course.setRecordTime(cursor.getLong(cursor.getColumnIndex(recordTimeColumn)));
            list.add(course);
        }
        cursor.close();
        ToastUtil.log("getRemindData", "list.size = " + list.size());
        return list;
    }

    /**
     * Stores the user's play record for a course. Because courseId is the primary key, REPLACE
     * deletes any earlier row for that course, whichever uid it had, and inserts this one. Nothing
     * is written for a null course or an empty course id.
     */
    public void savePlayRecord(String uid, CourseInfo course) {
        if (course == null || StringUtil.isEmpty(course.getCourseId())) return;
        StringBuffer record = new StringBuffer();
        record.append("replace into " + playRecordTable + "(");
        record.append(courseIdColumn + ",");
        record.append(playUidColumn + ",");
        record.append(courseNameColumn + ",");
        record.append(courseImgColumn + ",");
        record.append(courseDetailColumn + ",");
        record.append(classifyNameColumn + ",");
        record.append(lookNumColumn + ",");
        record.append(recordTimeColumn + ") ");

        record.append("values(?,?,?,?,?,?,?,?)");
        // Values follow the column order above; String.valueOf writes a null text field as "null",
        // and the look count and record time are bound as their getters return them.
        writableDb.execSQL(record.toString(), new Object[]{
                String.valueOf(course.getCourseId()),
                String.valueOf(uid),
                String.valueOf(course.getName()),
                String.valueOf(course.getImage()),
                String.valueOf(course.getDetail()),
                String.valueOf(course.getClassify()),
                course.getLookNum(),
                course.getRecordTime()});
    }

    /**
     * Adds one to the user's wrong-answer count for a chapter, or starts it at 1 when no row
     * exists; ids that StringUtil.isEmpty rejects do nothing. Example: a stored 2 becomes 3.
     */
    public void addChapterWrongTag(String uid, String chapterId) {
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(chapterId)) {
            return;
        }
        String sql = "select * from " + answerWrongTable + " where " + wrongUidColumn + "=? and " + chapterIdColumn + "=?";
        Cursor cursor = readableDb.rawQuery(sql, new String[]{uid, chapterId});
        // Only the first matching row is read. The cursor is closed before the update, and the
        // method then returns, so the insert below runs only when no row was found.
        while (cursor.moveToNext()) {
            int oldTimes = cursor.getInt(cursor.getColumnIndex(timesColumn));
            int newTimes = oldTimes + 1;
            cursor.close();
            // The new count is written into the SQL as a number, and the update sets every row for
            // this uid and chapter to it.
            String update = "update " + answerWrongTable + " set " + timesColumn + "=" + newTimes + " where " + wrongUidColumn + "=? and " + chapterIdColumn + "=?";
            writableDb.execSQL(update, new Object[]{uid, chapterId});
            ToastUtil.log("AnswerActivity", "addChapterWrongTag--chapterId:" + chapterId + " p_time:" + oldTimes);
            return;
        }
        cursor.close();
        String insert = "INSERT INTO " + answerWrongTable + "(" + chapterIdColumn + "," + wrongUidColumn + "," + timesColumn + ") Values(?,?,1)";
        writableDb.execSQL(insert, new Object[]{chapterId, uid});
        ToastUtil.log("AnswerActivity", "addChapterWrongTag--chapterId:" + chapterId + " new_time:" + 1);
    }

    /**
     * Returns the stored count for the user's chapter, or 0 when either id is rejected as empty or
     * no row exists.
     */
    public int getChapterWrongTimes(String uid, String chapterId) {
        if (StringUtil.isEmpty(uid) || StringUtil.isEmpty(chapterId)) {
            return 0;
        }
        int times = 0;
        String sql = "select * from " + answerWrongTable + " where " + wrongUidColumn + "=? and " + chapterIdColumn + "=?";
        Cursor cursor = readableDb.rawQuery(sql, new String[]{uid, chapterId});
        if (cursor.moveToNext()) {
            times = cursor.getInt(cursor.getColumnIndex(timesColumn));
        }
        cursor.close();
        return times;
    }

    /**
     * The column names here are written out by hand and match the draft column constants above.
     */
    public void createDraftTopicTable(SQLiteDatabase db) {
        String sql = "create table " + draftTopicTable + "(id integer primary key,uid TEXT,groupid TEXT,title TEXT,msg TEXT,lable TEXT,imgpath TEXT,time date,groupname TEXT)";
        db.execSQL(sql);
    }

    public void createPlayRecordTable(SQLiteDatabase db) {
        StringBuffer record = new StringBuffer();
        record.append("create table ").append(playRecordTable + "(");
        record.append(courseIdColumn + " TEXT primary key,");
        record.append(playUidColumn + " TEXT,");
        record.append(courseNameColumn + " TEXT,");
        record.append(courseImgColumn + " TEXT,");
        record.append(courseDetailColumn + " TEXT,");
        record.append(classifyNameColumn + " TEXT,");
        record.append(lookNumColumn + " INTEGER,");
        record.append(recordTimeColumn + " INTEGER)");
        db.execSQL(record.toString());
    }

    public void createAnswerWrongTable(SQLiteDatabase db) {
        StringBuffer record = new StringBuffer();
        record.append("create table ").append(answerWrongTable + "(");
        record.append(chapterIdColumn + " TEXT,");
        record.append(wrongUidColumn + " TEXT,");
        record.append(timesColumn + " INTEGER)");
        db.execSQL(record.toString());
    }

    /**
     * Closes each shared handle only if it is still open, so a second call to close does nothing.
     */
    @Override
    public void close() {
        if (readableDb.isOpen()) {
            readableDb.close();
        }
        if (writableDb.isOpen()) {
            writableDb.close();
        }
    }

    /**
     * Runs once, when the database file is first created, and builds all three tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createDraftTopicTable(db);
        createPlayRecordTable(db);
        createAnswerWrongTable(db);
    }

    /**
     * An upgrade from version 2 adds the wrong-answer table; for example, opening a version 2 file
     * at version 3 creates answer_wrong_times.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 2) {
            createAnswerWrongTable(db);
        }

    }
}
