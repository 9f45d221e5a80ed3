package com.selvinia.gdnx.http;

import com.selvinia.gdnx.bean.CompainWorkList;
import com.selvinia.gdnx.util.AppLog;

import d.c.a.L;
import d.c.a.d.b_2;
import d.c.a.d.e_2;

public class CompainWorkListTypeAdapter extends L<CompainWorkList>{

	@Override
	public CompainWorkList a(b_2 in)  {
		CompainWorkList book = new CompainWorkList();
		try {
			in.b();
			while (in.g()) {
			    String result = in.E();
			    AppLog.logWarn("===in.nextName()==" + result );
			    // Only "status" and "workList" reach the log line after the switch. "total" and
			    // every other name continue straight to the loop check.
			    switch (result) {
			        case "workList": {
			            break;
			        }
			        case "status": {
			            book.status = in.l();
			            break;
			        }
			        case "total": {
			        	book.total = in.l();
			            continue;
			        }
			        default: {
			            continue;
			        }
			    }
			    AppLog.logWarn("===in.==" + in.G() );
			    
			}
			in.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return book;
	}

	@Override
	public void a(e_2 out, CompainWorkList book)  {
		try {
			out.b();
	        out.b("status").j(book.status);
	        out.b("total").j(book.total);
	        out.d();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

}
