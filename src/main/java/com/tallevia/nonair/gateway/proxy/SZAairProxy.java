/*
 * Runs a database action named in the instruction map over JDBC to a SQL Server, logging in with
 * the map's username and password at the host and port of the gateway2szaair socket pool entry.
 * The type field selects one of two actions: reading the latest serial numbers, or running the
 * instrus list as one committed batch. Any other type only echoes itself with flag 0. The result
 * is a $$-separated string that starts with the type; flags 1, 2 and 3 mark SQL, driver-loading
 * and encoding failures.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.log.Logging;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SZAairProxy extends GDSProxy
{
	//日志记录器
	private Logger logger = Logging.getLogger();

	public Map processInstruction(Map mapInstru) throws CommunicateException, CommonException
	{
		System.out.println("Begin proxy:"+(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime()));
		
		String strUser = (String)mapInstru.get("username");
		String strPwd = (String)mapInstru.get("password");
		String strActionType = (String)mapInstru.get("type");
		List list = (List) mapInstru.get("instrus");
		
		
		logger.debug("get instrus from airProxy:"+list);
		System.out.println("get instrus from airProxy:"+list);
		
		
		String result = "";
		String flag = "0";
		
		String tokenizer = "$$";
		Map mapRs = new HashMap();//要返回的map
		
		// connection to the database
		Connection connection = null;
		SocketPoolValObj address = GatewayContext.getProperty().getSocketPool("gateway2szaair");
		String url = "jdbc:microsoft:sqlserver://" + address.getToIp() + ":" + address.getToPort();
		
		// Declare the JDBC objects.
		ResultSet resultSet = null;
		Statement statement = null;
		String sqlStat = "";

		try
		{
			
			
			// Load MS SQL Server driver
			Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");

			// credentials are passed as properties so they cannot alter the connection string
			connection = DriverManager.getConnection(url, strUser, strPwd);
			statement = connection.createStatement();
			
			result += strActionType;
			
			// Type names match case-insensitively. Each query takes the greatest value starting
			// with 00 and appends $$ plus its tail: contract numbers lose their first 12
			// characters, ticket and flight numbers their first 14. For example, the result
			// becomes SelectSerialNo$$a$$b$$c, and a table with no matching row adds no segment.
			if (strActionType.equalsIgnoreCase("SelectSerialNo"))
			{
				connection.setAutoCommit(true);
				
				sqlStat = "select distinct top 1 contractno from " +
						"sz_contract where contractno like '00%' order by contractno desc ";
				resultSet = statement.executeQuery(sqlStat);
				
				while (resultSet.next())
				{
					result +=tokenizer + resultSet.getString(1).substring(12);//查询合同流水号
					
				}
				
				sqlStat = "select distinct top 1 ticketno from " +
						"sz_ticket where ticketno like '00%' order by ticketno desc ";
				resultSet = statement.executeQuery(sqlStat);
				
				while (resultSet.next())
				{
					result +=tokenizer + resultSet.getString(1).substring(14);//查询票号流水号
					
				}
				
				sqlStat = "select distinct top 1 flightno from " +
						"sz_flight where flightno like '00%' order by flightno desc ";
				resultSet = statement.executeQuery(sqlStat);
				
				while (resultSet.next())
				{
					result += tokenizer + resultSet.getString(1).substring(14);
				}
			}
			
			if(strActionType.equalsIgnoreCase("BatchSql"))
			{
				connection.setAutoCommit(false);
				for(Iterator iter = list.iterator(); iter.hasNext(); )
				{
					String tempStr = (String)iter.next();
					// Each SQL string is turned back into its ISO8859_1 bytes and decoded as GBK,
					// recovering Chinese text that arrived with one byte per char.
					byte[] btemp = tempStr.getBytes("ISO8859_1");//转换字符集
					statement.addBatch(new String(btemp,"GBK"));
					System.out.println(new String(btemp, "GBK"));
				}
				
				// With auto-commit off, the batch is committed only once it has fully succeeded. A
				// failure jumps to the SQLException handler, which attempts a rollback.
				statement.executeBatch();
				connection.commit();
				result += tokenizer + "COMMITTED";
			}
			
		} // end of try
		catch (SQLException se)
		{
			// Any SQL failure replaces the accumulated result with a fixed error text, and any
			// error from the rollback is ignored.
			flag = "1";
			result = "ERROR:OnSubmitDataToSZDB";
			
			try
			{
			connection.rollback();
			}
			catch (Exception e){}
		} // end of catch
		catch (ClassNotFoundException cnfe)
		{
			flag = "2";
			result = "ERROR:SQLServerDriverNotFound";
		} // end of catch
		catch (UnsupportedEncodingException uee)
		{
			flag = "3";
			result = "ERROR:UnsupportedEncoding";
		}// end of catch
		finally
		{
			//返回查询表结果
			mapRs.put("flag", flag);
			mapRs.put("result", result);
			
			// close statement and connection in finally
			try
			{
				if (statement != null)
					statement.close();
			}
			catch (SQLException se){}
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (SQLException se){}
			System.out.println("end proxy:"+(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Calendar.getInstance().getTime()));
		} // end of finally
		
		return mapRs;
	}

}
