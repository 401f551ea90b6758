package utilities;

import abstractions.IDeviceMessage;

import builders.TerminalTransactionBuilder;

import entities.enums.ControlCodes;

import java.util.Date;

import substructures.DeviceMessage;

import utilities.exceptions.ApiException;
import utilities.exceptions.BuilderException;
import utilities.logging.HexDumpUtil;
import utilities.logging.NucleusLogger;

/**
 * A collection of shared terminal utilities.
 */
public class TerminalUtilities {
    public static boolean withStxValue;

    /**
     * Build a request based off the provided parameters.
     * @param request     This parameter is the request builder that is to be serialized and compiled.
     */
    public static <T extends TerminalTransactionBuilder>  IDeviceMessage buildRequest(T request) throws ApiException {
        String compiledRequest = Serialize.parse(request);
        return compileRequest(compiledRequest);
    }

    /**
     * Compile a request to make it ready to be sent to the terminal device.
     * @param request The properly formatted request json-string to have prepended and appended terminal codes to.
     */
    public static DeviceMessage compileRequest(String request) throws BuilderException {
        try {
            MessageWriter buffer = new MessageWriter();

            if(request.contains("\2")) {
                buffer.add(request.getBytes());
            }
            else {
                buffer.add(ControlCodes.STX.getByte());
                buffer.add(ControlCodes.LF.getByte());
                request = unescapeJsonString(request);
                buffer.add(request.getBytes());
                buffer.add(ControlCodes.LF.getByte());
                buffer.add(ControlCodes.ETX.getByte());
                buffer.add(ControlCodes.LF.getByte());
            }

            String stringBuffer = new DeviceMessage(buffer.toByteArray()).toString();
            stringBuffer = stringBuffer.replace("<STX>", "\2").replace("<ETX>", "\3").replace("<LF>", "\r\n").replace("{", "{\r\n").replace("}", "\r\n}").replace(",", ",\r\n");
            if(stringBuffer.contains("result")) {
                NucleusLogger.addLog(NucleusLogger.logBuilder()
                        .message(stringBuffer)
                        .category("Builder").tag("Response | Terminal Response"));

                NucleusLogger.addLog(NucleusLogger.logBuilder()
                        .message(HexDumpUtil.formatHexDump(buffer.toByteArray(), 0, buffer.toByteArray().length))
                        .category("Builder").tag("Response | HexDump"));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                NucleusLogger.addLog(NucleusLogger.logBuilder()
                        .message(stringBuffer)
                        .category("Builder").tag("Request | Compiled Request"));

                NucleusLogger.addLog(NucleusLogger.logBuilder()
                        .message(HexDumpUtil.formatHexDump(buffer.toByteArray(), 0, buffer.toByteArray().length))
                        .category("Builder").tag("Request | HexDump"));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return new DeviceMessage(buffer.toByteArray());
        }
        catch(Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 33:" + e.getMessage())
                    .tag("TerminalUtilities").errorCode("ErrorCode: 2"));
            throw new BuilderException(e.getMessage());
        }
    }

    public static String formatToFixDigitNum(String num, int fixedLen){
        String  finalnumber  = "";
        String  pad = "0";

        pad = new String(new char[fixedLen]).replace("\0", pad);

        if(num != "") {
            String rawnumber = "" + num;
            finalnumber = pad.substring(0, pad.length() - rawnumber.length()) + rawnumber;
        }

        return finalnumber;
    }
    
    
    public static int getCurrentDayOfYear(String terminalDate) {
    	new Date();
    	
    	String[] dateSplit = terminalDate.split("\\/", 0);
    	int month = Integer.valueOf(dateSplit[0]) - 1;
    	int year = Integer.valueOf(dateSplit[2]);
    	int days = Integer.valueOf(dateSplit[1]);

		for (int i = 0; i < month; i++) {
			days += new Date(year, i + 1, 0).getDate();
		}

		return days;
    }

    public static String getAdminPwd(String merchantNumber, String deviceSerialNum, String terminalDate){
    	
    	int minLength = 6;
    	int target = 1000000;
    	
    	int currentYear = 0;
    	int currentMon = 0;
    	int currentDay = 0;
    	
    	String year = "";
    	String mon = "";
    	String day = "";
    	
    	int result = 0;
    	
    	int adminPwd = 0;
    	
    	String[] dateSplit = terminalDate.split("\\/", 0);
    	
    	String doubledDayOfYear = String.valueOf(getCurrentDayOfYear(terminalDate) * 2);
    	
    	String merchantSuffix = "";
    	String dayYearMon = "";
    	
    	String defaultMerchantNum = "123456789012";

		currentYear = Integer.valueOf(dateSplit[2]);
	    year = String.valueOf(currentYear);
	    
	    currentMon = Integer.valueOf(dateSplit[0]);
	    mon = String.valueOf(currentMon);
	    
	    currentDay = Integer.valueOf(dateSplit[1]);
	    day = String.valueOf(currentDay);
	    
	    // keep only the last digit of year, month and day
	    year = String.valueOf(Integer.valueOf(year.substring(year.length()-1)));
	    
	    mon = String.valueOf(Integer.valueOf(mon.substring(mon.length()-1)));
	    
	    day = String.valueOf(Integer.valueOf(day.substring(day.length()-1)));
	    
	    char[] dateChars = (day + year + mon).toCharArray();
	    
	    dayYearMon = String.valueOf(dateChars);

		if(merchantNumber != null) {
			if (merchantNumber.length() < minLength) {
				merchantNumber = defaultMerchantNum;
			}
		} else {
			merchantNumber = defaultMerchantNum;
		}

	    merchantSuffix = merchantNumber.substring(merchantNumber.length() - 6);
	    
	    result = (Integer.valueOf(doubledDayOfYear+dayYearMon) + Integer.valueOf(merchantSuffix));
	    adminPwd = result % target;

    	return formatToFixDigitNum(adminPwd +"", minLength);

    }
    
    public static String getMegaPwd(String merchantNumber, String deviceSerialNum, String terminalDate){
    	int target = 1000000;
    	
    	int serialNoLastSix = 0;
    	
    	int result = 0;
    	double combinedLong = 0;
    	int combinedInt = 0;
    	
    	int adminPwdInt = Integer.valueOf(getAdminPwd(merchantNumber, deviceSerialNum, terminalDate));
    	
	    String deviceSerialNumber = deviceSerialNum.replaceAll("[^\\d.]", "");
	    serialNoLastSix = Integer.parseInt(deviceSerialNumber.substring(deviceSerialNumber.length() - 6));
	    
	    serialNoLastSix = (serialNoLastSix != 0) ? serialNoLastSix : 456235;
	    combinedLong = (Math.log10(serialNoLastSix) * 100000) % 1000000;
    	 
	    combinedInt = (int) combinedLong;
    	
    	result = (int) (adminPwdInt + combinedInt) + 1;
    	 
    	int megaPwd = result % target;

    	return formatToFixDigitNum(megaPwd +"", 6);

     }

     public static String unescapeJsonString(      String input) {

	    StringBuilder sb = new StringBuilder(input.length());
	    for (int i = 0; i < input.length(); i++) {
	        char c = input.charAt(i);
	        if (c == '\\') {
	            char next;
	            if (i == input.length() - 1) {
	                next = '\\';
	            } else {
	                next = input.charAt(i + 1);
	            }
	            // octal sequence
	            if (next >= '0' && next <= '7') {
	                String code = "" + next;
	                i++;
	                if (i < input.length() - 1 && input.charAt(i + 1) >= '0'
	                        && input.charAt(i + 1) <= '7') {
	                    code += input.charAt(i + 1);
	                    i++;
	                    if (i < input.length() - 1 && input.charAt(i + 1) >= '0'
	                            && input.charAt(i + 1) <= '7') {
	                        code += input.charAt(i + 1);
	                        i++;
	                    }
	                }
	                sb.append((char) Integer.parseInt(code, 8));
	                continue;
	            }
	            switch (next) {   
	            case '"':
	                c = '"';
	                break;
	            case '\\':
	                c = '\\';
	                break;
	            case 'b':
	                c = '\b';
	                break;
	            case 'f':
	                c = '\f';
	                break;
	            case 'n':
	                c = '\n';
	                break;
	            case 'r':
	                c = '\r';
	                break;
	            case 't':
	                c = '\t';
	                break;
	            case 'u':
	                // another 4 chars
	                if (i >= input.length() - 5) {
	                    c = 'u';
	                    break;
	                }
	                int code = Integer.parseInt(
	                        "" + input.charAt(i + 2) + input.charAt(i + 3)
	                                + input.charAt(i + 4) + input.charAt(i + 5), 16);
	                sb.append(Character.toChars(code));
	                i += 5;
	                continue;
	            case '\'':
                    c = '\'';
                    break;
             default:
	            	c = next;
	            	break;
	            }
	            i++;
	        }
	        sb.append(c);
	    }
	    return sb.toString();
	}


	  public static boolean withStxValue(String authResponse) {
		if(!authResponse.contains("\2")) {
			withStxValue = false;
		} else {
			withStxValue = true;
		}
			return withStxValue;
	}
}
