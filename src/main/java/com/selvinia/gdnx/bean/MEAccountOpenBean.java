/*
 * Request fields for opening an account, all strings. The first group holds the random values, the
 * message task id and the applicant's identity, phone, job and address codes. The second holds
 * fund-signing options, the account number and two password results. The third holds the
 * verification serial, the SMS code and the terminal type.
 */
package com.selvinia.gdnx.bean;

public class MEAccountOpenBean {
	    public String RandJnlNo;
	    public String Random;
	    public String MessageTaskId;
	    public String CifName;
	    public String IdNo;
	    public String IdPNo;
		public String BankDeptCode;
		public String MobilePhone ;
		public String Occupation ;
		public String OccupationRemark ;
		public String Street ;
		public String DistrictCode;
	    public String IsStaff;
	    public String Company;
	    public String PerInfoAnswer;
	    public String ExtensionEmployee;
	    public String CrsPersonState;
		
		public String IsSignFund ;
		public String SignPay	 ;
		public String FundSubscribeType ;
		public String ProdSubId	 ;
		public String TAcNo ;
		/**
		 * Kept next to PwdResultConfirm as a separate field; the shown code never compares the
		 * two.
		 */
		public String PwdResult ;
		public String PwdResultConfirm ;
		public String IsAgreeProtocol ;
		
		public String VerifyJnlNo;
		public String MessageCode;			//短信验证码
		public String TerminalType	 ;

}
