/*
 * Produces and keeps one id per install. createUniqueIdFile returns the id saved in shared
 * preferences, or else builds one from the device serial and Android id, falls back to a random
 * letters-and-digits id, and saves it so later calls return the same value.
 * getUniqueDeviceIdentifier reads the serial by reflection on SystemProperties, checks it with
 * isInvalidDeviceId, and then joins it with the Android id. getRandomNumber supplies the random
 * parts.
 */
package tormemex.phonatoregister;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

import tormemex.Utils.Constants;

public class UniqueIdGenerator {
	

	Activity appActivity = null;

	private static UniqueIdGenerator instance = null;
	
	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards.
	 */
	public static UniqueIdGenerator getInstance()
	{
		if(instance == null)
		{
			instance = new UniqueIdGenerator();
		}
		return instance;
	}
	
	public String createUniqueIdFile(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		String uniqueId = preferences.getString(Constants.UNIQUE_ID, "");
		
		// A stored non-empty id wins, so the device lookup below runs only until the first id is
		// saved.
		if(!uniqueId.equalsIgnoreCase(""))
		{
			return uniqueId;
		}
		else
		{
			uniqueId = getUniqueDeviceIdentifier(context);
			
			// Empty, null or an android id of this fixed value, which many devices share, fall
			// back to a random id such as "SVSQKD482913": "SVS", three letters, then 1 to 9999999.
			if(uniqueId == null || uniqueId.equalsIgnoreCase("") || "9774d56d682e549c".equals(getAndroidId(context)))
			{
				char[] array={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
				
				// getRandomNumber(1, 10000000) yields 1 to 9999999, and each (0, 26) call yields 0
				// to 25, a valid index into the 26 letters.
				long intRandom = getRandomNumber(1, 10000000);
				
				int randomIndex_1 = getRandomNumber(0, 26);
				int randomIndex_2 = getRandomNumber(0, 26);
				int randomIndex_3 = getRandomNumber(0, 26);
				
				uniqueId = "SVS"+array[randomIndex_1]+array[randomIndex_2]+array[randomIndex_3]+intRandom+"";
				
			}
			
			// commit writes synchronously, so the id is on disk before it is returned.
			preferences.edit().putString(Constants.UNIQUE_ID, uniqueId).commit();
		}
		
		return uniqueId;
	}


  
		  private void readFromFile(java.io.File uniquiDir, String uniqueFileName) {
			    
			    String ret = "";
			    
			    try {
		
			    	File file = new File(uniquiDir.getAbsolutePath() + "/"+ uniqueFileName);
				    
					FileInputStream inputStream = new FileInputStream(file);
		
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();
				
					while ( (receiveString = bufferedReader.readLine()) != null )
					{
						
						stringBuilder.append(receiveString);
					}
				
					bufferedReader.close();
					ret = stringBuilder.toString();
				}
				catch (Exception e) {
			         e.printStackTrace();
				}
			    
			    Cocos2dxHelper.setStringForKey("uniqueId", ret);
			}
		    
		
		  
		  private void writeToFile(File uniqueDir, String uniqueFileName, String data) {
			  
			    try 
			    {
			    	
			      File file = new File(uniqueDir, uniqueFileName);
			      FileOutputStream outputStreamWriter = new FileOutputStream(file);
			      outputStreamWriter.write(data.getBytes());
			      
			      outputStreamWriter.close();
			    }
			    catch (IOException e) 
			    {
			      e.printStackTrace();
			    }
		  }
		  

		  /**
		   * Checks only whether the named file exists in the directory; context is not read.
		   */
		  public boolean isFilePresent(Context context, File uniquiDir, String uniqueFileName) {
			    String path = uniquiDir.getAbsolutePath() + "/" + uniqueFileName;
			    File file = new File(path);
			    return file.exists();
			}
			
		  /**
		   * Returns a value from min up to max - 1, since nextInt(n) gives 0 to n - 1; max must
		   * exceed min or nextInt throws IllegalArgumentException.
		   */
		  public int getRandomNumber(int min, int max)
		  {
			  Random generator = new Random(); 
		      int i = generator.nextInt(max - min) + min;
		      
		      return i;
			  
	  
		  }
		//Identify the device with given Identifier id
		    public static String getAndroidId(Context context) {
		        return Settings.Secure.getString(context.getContentResolver(),
		                Settings.Secure.ANDROID_ID);
		    }

		    public static String getUniqueDeviceIdentifier(Context context) {
		        StringBuilder deviceIdentifier = new StringBuilder();
		        String key = "";
		        String androidId = "";
		        /** Identification Process.
		         * First identification: the serial number read from the "ro.serialno" system property.
		         * Second identification: if that serial is invalid, the property is read again through
		         * the third public method of SystemProperties.
		         * Third identification: the first three characters of the serial are combined with the
		         * android id without its first three characters; without a serial the android id is used.
		         */
		        
		        try {
		            Class c = Class.forName("android.os.SystemProperties");
		            Method get = c.getMethod("get", String.class, String.class);
		            // get(key, default) returns "unknown" when the serial property is unset, and
		            // any failure in the lookup leaves the builder empty.
		            deviceIdentifier.append((String) get.invoke(c,
		                    "ro.serialno","unknown"));

		        } catch (Exception ignored) {
		        }

		        // Second identification
		        try {
		            // Only an empty, masked or all-zero serial runs this step; a text serial such
		            // as "unknown" does not parse as a number, so isInvalidDeviceId returns false
		            // and the step is skipped.
		            if (isInvalidDeviceId(deviceIdentifier.toString())) {
		                Class classType = Class.forName("android.os.SystemProperties");
		                Method getMethod = classType.getMethods()[2];
		                deviceIdentifier.append((String) getMethod.invoke(classType,
		                        new Object[]{new String("ro.serialno"), new String("Unknown")}));

		            }
		        } catch (Exception ignored) {
		        }

		        // Third identification
		        try {
		        	String prefix = "";
		        	// The serial must be longer than three characters to give a prefix, so a
		        	// three-character serial gives none.
		        	if(!deviceIdentifier.equals("") && deviceIdentifier.length() > 3)
		        	{
		        		prefix = deviceIdentifier.substring(0, 3);
		        	}
		            
		            androidId = getAndroidId(context);
		            
		            String suffix = "";
		            
		            if(androidId !=null && !androidId.equals("") && androidId.length() > 3)
		            {
		            	suffix = androidId.substring(3,androidId.length());
		            }
		            
		            
		            
		            // Example: serial "R58M12AB" and Android id "abcdef0123456789" give prefix
		            // "R58" and suffix "def0123456789", so the key is "R58def0123456789"; with no
		            // prefix the Android id is used whole.
		            if(!prefix.equals("") && !androidId.equals(""))
		            {
		            	key = prefix+suffix;
		            }
		            else
		            {
		            	key = androidId;
		            }

		            
		           
		        } catch (Exception ignored) {
		        }
		        
		        // An exception in the steps above leaves key as "", which createUniqueIdFile
		        // treats as missing and replaces with a random id.
		        return key;
		    }

		
		 
		    /**
		     * Treats a serial as invalid when it is null, empty, contains a run of seven
		     * asterisks, or parses as the number zero, as "0000" does; any text that is not a
		     * number counts as valid.
		     */
		    private static boolean isInvalidDeviceId(String deviceId) {
		        if (deviceId == null || deviceId.equals("") || deviceId.contains("*******")) {
		            return true;
		        } else if (deviceId != null && deviceId.length() == 0) {
		            return true;
		        } else if (deviceId != null && deviceId.length() > 0) {
		            try {
		                if (Double.parseDouble(deviceId) == 0) {
		                    return true;
		                }
		            } catch (NumberFormatException e) {
		                return false;
		            }
		        }
		        return false;
		    }


}
