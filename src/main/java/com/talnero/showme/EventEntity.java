package com.talnero.showme;

import android.util.Pair;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class EventEntity {

	private String commitId;
	private long seqNumber;
	private UsageEventType type;
	private long time;
	private String name;
	private String label;
	private long value;
	private List<Pair<String, String>> properties;
	
	public EventEntity(String commitId, long seqNumber, UsageEventType type, long time, String name, String label, long value, List<Pair<String, String>> properties) {
		this.commitId = commitId;
		this.seqNumber = seqNumber;
		this.type = type;
		this.time = time;
		this.name = name;
		this.label = label;
		this.value = value;
		this.properties = properties;
	}
	
	public EventEntity(UsageEventType type, long time, String name, String label, long value, List<Pair<String, String>> properties) {
		this(null, currentSeqNumber, type, time, name, label, value, properties);
		
		if (currentSeqNumber >= maxSeqNumber) {
			resetSeqNumber();
		} else {
			++currentSeqNumber;
		}
	}
	
	public EventEntity(UsageEventType type, String name, String label, long value, List<Pair<String, String>> properties) {
		this(type, System.currentTimeMillis(), name, label, value, properties);
	}

	public void setCommitId(String id) {
		commitId = id;
	}
	
	public String getCommitId() {
		return commitId;
	}

	public long getSeqNumber() {
		return seqNumber;
	}
	
	public UsageEventType getType() {
		return type;
	}
	
	public long getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public long getValue() {
		return value;
	}
	
	public List<Pair<String, String>> getProperties() {
		return properties;
	}
	
	public String toRecord() {
		StringBuilder sb = new StringBuilder();
		sb.append(time)
			.append("\u0001")
			.append(type.getCode())
			.append("\u0001")
			.append(name == null ? "" : name)
			.append("\u0001")
			.append(label == null ? "" : label)
			.append("\u0001")
			.append(value)
			.append("\u0001");
		
		int i = 0;
		if (properties != null) {
			int size = Math.min(7, properties.size());
			for (i = 0; i < size; ++i) {
				Pair<String, String> property = properties.get(i);
				String key = property.first;
				String val = property.second;

				if (key != null && val != null) {
					sb.append(key).append("\u0001").append(val).append("\u0001");
				} else {
					sb.append("\u0001").append("\u0001"); // Just add empty key and value to keep the order
				}
			}
		}
		for (; i < 7; ++i) {
			sb.append("\u0001").append("\u0001"); // Just add empty key and value to keep the order
		}
		sb.append("\u0001").append(seqNumber > 0 ? seqNumber : "").append("\u0001");

		return sb.toString();
	}
	
	@Override
	public String toString() {
		return "EventEntity [mCommitId=" + commitId + ", mType=" + type
				+ ", mTime=" + time + ", mName=" + name + ", mLabel=" + label 
				+ ", mValue=" + value + "]";
	}
	
	public static String toRecords(List<EventEntity> events) {
		StringBuilder sb = new StringBuilder();
		for (EventEntity ent : events) {
			sb.append(ent.toRecord() + "\n");
		}
		return sb.toString();
	}

	private static long SEQ_BASE = ((long) 1e18);
	public static long maxSeqNumber;
	public static long currentSeqNumber;

	public static void initSeqNumber(long num) {
		try {
			String digits = String.valueOf(num);
			if (digits.length() != 19) {
				Logger.d("BeylaEvent", "init seq number bad param, param:" + num);
				num = 8 * SEQ_BASE;
			}

			currentSeqNumber = num;

			digits = String.valueOf(currentSeqNumber);
			try {
				maxSeqNumber = Long.parseLong(digits.substring(0, 12).concat("9999999"));
			} catch (Exception e) {
				Logger.w("BeylaEvent", "init seq number max seq parse failed!", e);
				currentSeqNumber = 8 * SEQ_BASE + 1;
				maxSeqNumber = 8 * SEQ_BASE + 9999999;
				return;
			}

			if (currentSeqNumber >= maxSeqNumber) {
				resetSeqNumber();
			} else {
				++currentSeqNumber;
			}

		} finally {
			Logger.v("BeylaEvent", "init seq number:" + currentSeqNumber + ", max seq number:" + maxSeqNumber);
		}
	}

	public static void resetSeqNumber() {
		try {
			String digits = String.valueOf(currentSeqNumber);
			if (digits.length() != 19) {
				Logger.d("BeylaEvent", "reset seq number bad param, param:" + currentSeqNumber);
				currentSeqNumber = 7 * SEQ_BASE + 1;
				maxSeqNumber = 7 * SEQ_BASE + 9999999;
				return;
			}

			try {
				currentSeqNumber = Long.parseLong(digits.substring(0, 12).concat("0000001"));
			} catch (Exception e) {
				Logger.w("BeylaEvent", "reset seq number seq parse failed!", e);
				currentSeqNumber = 7 * SEQ_BASE + 1;
				maxSeqNumber = 7 * SEQ_BASE + 9999999;
			}

		} finally {
			Logger.v("BeylaEvent", "reset seq number:" + currentSeqNumber);
		}
	}

	public static long defaultSeqNumber() {
		long result = 0;
		StringBuilder sb = new StringBuilder();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.setTime(new Date(System.currentTimeMillis()));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);

		year = (year >= 2000) ? year : 2000;

		sb.append(Integer.toString(year).substring(2))
		.append(CommonUtils.padLeft(Integer.toString(month), 2, '0'))
		.append(CommonUtils.padLeft(Integer.toString(day), 2, '0'))
		.append(CommonUtils.padLeft(Integer.toString(hour), 2, '0'))
		.append(CommonUtils.padLeft(Integer.toString(min), 2, '0'))
		.append(CommonUtils.padLeft(Integer.toString(sec), 2, '0'));
		try {
			result = Long.parseLong(sb.append("0000000").toString());
		} catch (Exception e) {
			Logger.w("BeylaEvent", "defaultSeqNumber parse failed!", e);
			result = 9 * SEQ_BASE;
		}

		return result;
	}
}
