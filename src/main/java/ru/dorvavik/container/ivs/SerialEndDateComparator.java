/*
 * Orders serials by end date, latest first. A missing end date counts as Long.MAX_VALUE, so
 * open-ended serials sort ahead of all others.
 */
package ru.dorvavik.container.ivs;

import com.torvibex.component.ivs.model.IvsActivatedSerial;

import java.util.Comparator;

final class SerialEndDateComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        final IvsActivatedSerial serial1 = (IvsActivatedSerial) o1;
        final IvsActivatedSerial serial2 = (IvsActivatedSerial) o2;

        // Taking d1 from serial2 reverses the natural order, which makes the result descending.
        final Long d1 = serial2.getEndDate() == null ? Long.MAX_VALUE : serial2.getEndDate();
        final Long d2 = serial1.getEndDate() == null ? Long.MAX_VALUE : serial1.getEndDate();
        return d1.compareTo(d2);
    }
}
