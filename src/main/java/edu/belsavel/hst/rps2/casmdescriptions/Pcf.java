package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.Date;
import java.util.List;

/**
 * A Pcf is a piecewise constant function of time, written ((tjd value) ...): each value holds
 * from its time up to the next one, the first also before its time. A trailing (Infinity value)
 * marks an open end.
 */
public class Pcf {

	private final PcfValue[] fPcfValues;

	/** Create a function from its breakpoints in time order.  */
	public Pcf(PcfValue[] pcfValues) {
		fPcfValues = pcfValues;
	}

	/** Read a function from its datum ((tjd value) ...).  */
	static Pcf read(Object datum) {
		List list = LispReader.list(datum);
		PcfValue[] pcfValues = new PcfValue[list.size()];
		for (int i = 0; i < pcfValues.length; i++) {
			List pair = LispReader.list(list.get(i));
			if (pair.size() != 2) {
				throw new IllegalArgumentException("A PCF value is (tjd value), not " + list.get(i));
			}
			pcfValues[i] = new PcfValue(LispReader.number(pair.get(0)), LispReader.number(pair.get(1)));
		}
		return new Pcf(pcfValues);
	}

	public PcfValue[] getPcfValues() {
		return fPcfValues;
	}

	/**
	 * Tell whether the value is not 0 throughout [start, end).
	 * @param start Date the interval starts at.
	 * @param end Date the interval ends before.
	 */
	public boolean isAlwaysSchedulable(Date start, Date end) {
		for (int i = 0; i < fPcfValues.length; i++) {
			boolean startsBeforeEnd = i == 0 || time(fPcfValues[i]) < end.getTime();
			boolean endsAfterStart = i == fPcfValues.length - 1 || time(fPcfValues[i + 1]) > start.getTime();
			if (startsBeforeEnd && endsAfterStart && fPcfValues[i].getValue() == 0) {
				return false;
			}
		}
		return true;
	}

	/** Get the time of a breakpoint in milliseconds, or its infinite truncated Julian date.  */
	private static double time(PcfValue pcfValue) {
		Date date = pcfValue.getDate();
		return date == null ? pcfValue.getTruncatedJulianDate() : date.getTime();
	}

	/** Get the datum ((tjd value) ...).  */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("(");
		for (int i = 0; i < fPcfValues.length; i++) {
			buffer.append(i == 0 ? "" : " ").append(fPcfValues[i]);
		}
		return buffer.append(")").toString();
	}
}
