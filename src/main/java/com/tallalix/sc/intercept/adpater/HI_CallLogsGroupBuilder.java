/*
 * Splits a call-log cursor into runs of adjacent rows that share a number, compared through
 * equalNumbers, and fall on the same calendar day. It hands each run's start position and length
 * to a GroupCreator. For example, five rows A, A, B, B, B on one day yield addGroup(0, 2) when B
 * first appears at position 2, and addGroup(2, 3) after the loop.
 */
package com.tallalix.sc.intercept.adpater;

import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.tallalix.sc.common.db.harassment.HI_BlackNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HI_CallLogsGroupBuilder {

    private final GroupCreator mGroupCreator;

    public interface GroupCreator {
        public void addGroup(int cursorPosition, int size, boolean expanded);
    }

    public HI_CallLogsGroupBuilder(GroupCreator groupCreator) {
        mGroupCreator = groupCreator;
    }

    /**
     * Groups are always reported as collapsed.
     */
    private void addGroup(int cursorPosition, int size) {
        mGroupCreator.addGroup(cursorPosition, size, false);
    }


    // Consecutive rows with the same number on the same day form one group.
    public void addGroups(Cursor cursor) {
        // An empty cursor produces no groups; otherwise the cursor is left past its last row when
        // this returns.
        final int count = cursor.getCount();
        if (count == 0) {
            return;
        }

        int groupSize = 1;

        int columnIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        cursor.moveToFirst();
        String currentNumber = cursor.getString(columnIndex);

        int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
        long currentDateTimestamp = cursor.getLong(dateIndex);

        Date date = new Date(currentDateTimestamp);
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd");
        String currentTime = sfd.format(date);

        while (cursor.moveToNext()) {
            String number = cursor.getString(columnIndex);
            final boolean sameNumber = equalNumbers(currentNumber, number);

            dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);

            currentDateTimestamp = cursor.getLong(dateIndex);

            date = new Date(currentDateTimestamp);
            sfd = new SimpleDateFormat("yyyy/MM/dd");
            String nextTime = sfd.format(date);
            final boolean sameTime = currentTime.equals(nextTime);

            if (sameNumber && sameTime) {
                groupSize++;
            } else {
                // The run ending at the previous row started groupSize rows back; at position 2
                // with groupSize 2, it began at 0.
                addGroup(cursor.getPosition() - groupSize, groupSize);
                groupSize = 1;
            }
            // Each row is compared with the row just before it, not with the first row of its
            // group.
            currentNumber = number;
            currentTime = nextTime;
        }

        // The loop never reports the final run, so it is added here, ending at the last row.
        addGroup(count - groupSize, groupSize);
    }

    /**
     * Both numbers pass through HI_BlackNumberUtil.getFilterNumber first, and
     * PhoneNumberUtils.compare then matches them loosely, so two spellings of one number can still
     * fall into one group.
     */
    public boolean equalNumbers(String number1, String number2) {
        return PhoneNumberUtils.compare(
                HI_BlackNumberUtil.getFilterNumber( number1),
                HI_BlackNumberUtil.getFilterNumber( number2));
    }

}
