/*
 * Gson adapter that reads a work-list response object field by field, keeping only the integer
 * status and total and skipping every other value, including the workList array itself. Any read
 * error is printed and the partly filled object is returned; writing emits only status and total.
 */
package com.selvinia.gdnx.http;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.util.AppLog;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class CompainWorkListTypeAdapter extends TypeAdapter<CompainWorkList>{

	@Override
	public CompainWorkList read(JsonReader in)  {
		CompainWorkList book = new CompainWorkList();
		try {
			in.beginObject();
			while (in.hasNext()) {
			    String result = in.nextName();
			    AppLog.logWarn("===in.nextName()==" + result );
			    switch (result) {
			        case "workList": {
			            in.skipValue();
			            break;
			        }
			        case "status": {
			            book.status = in.nextInt();
			            break;
			        }
			        case "total": {
			        	book.total = in.nextInt();
			            // continue jumps straight to the next name, so the peek log below runs
			            // only after workList and status.
			            continue;
			        }
			        default: {
			            in.skipValue();
			            continue;
			        }
			    }
			    AppLog.logWarn("===in.==" + in.peek() );
			    
			}
			in.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return book;
	}

	@Override
	public void write(JsonWriter out, CompainWorkList book)  {
		try {
			out.beginObject();
	        out.name("status").value(book.status);
	        out.name("total").value(book.total);
	        out.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

}
