package parsec.appexpert.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

public final class QueryBuilder {
	
	public StringBuffer buffer = new StringBuffer();
	
	/**
	 * Name and value are encoded as UTF-8 form data. The "&" is appended before the empty check,
	 * so adding a, then an empty value, then b gives "a=1&&b=2".
	 */
	public final QueryBuilder appendParam(String name, String value) {
		
		if (!TextUtils.isEmpty(buffer)) {
			buffer.append("&");
		} 
		try {
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				buffer.append(URLEncoder.encode(name, "UTF-8"));
				buffer.append("=");
				buffer.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
			
		}
		return this;
	}
	
	@Override
	public final String toString() {
		return buffer.toString();
	}

}
