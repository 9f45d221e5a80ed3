/*
 * Routes a successful response to the handler by its JSON shape. A status or code of -100 triggers
 * onKick, and the data is still delivered, either as raw text when the handler asked for strings
 * or through pareObject.
 */
package com.selvinia.gdnx.http;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseDispatcher implements Runnable{

    final QGHttpHandler handler;
    final String responseString;

    ResponseDispatcher(QGHttpHandler handler, String responseString){
        this.handler = handler;
        this.responseString = responseString;
    }
    @Override
    public void run(){
        try {
            
            JSONObject jsonObject = new JSONObject(responseString);
            if(jsonObject.has("status")) {
                int status = jsonObject.getInt("status");
                if (status == -100) {//被踢
                    handler.onKick();
                }
                if(QGHttpHandler.isReturnString(handler)){
                	handler.onGetDataSuccess(responseString);
                }else{
	                handler.pareObject(responseString);
                }
            }else if(jsonObject.has("code") || jsonObject.has("RespCode") 
            		|| jsonObject.has("Plain")){
            	// Only code is read; a body with just RespCode or Plain makes getInt throw, which
            	// is ignored.
            	try{
                    int code = jsonObject.getInt("code");
                    if (code == -100) {//被踢
                        handler.onKick();
                    }
            	}catch(Exception e){}
            	
                if(QGHttpHandler.isReturnString(handler)){
                	handler.onGetDataSuccess(responseString);
                }else{
                        handler.pareObject(responseString);
                }
            }else {
                handler.pareObject(responseString);
            }
         
        }catch(JSONException e){
            // Non-JSON text, e.g. an XML bank reply: the blank onFailure only finishes the
            // handler, then parseBankXmlString gets a chance before a timeout is reported.
            e.printStackTrace();
            handler.onFailure(0, null, "", e);
            handler.removeLoading();
            if(!handler.parseBankXmlString(responseString))
            	handler.onNetWorkTimeOut();
        }catch(Exception e){
        	// Errors from pareObject, such as a Gson syntax error, or from subclass callbacks land
        	// here and always end in a timeout.
        	e.printStackTrace();
        	handler.onFailure(0, null, "", e);
            handler.removeLoading();
            handler.onNetWorkTimeOut();
        }

    }
    
}
