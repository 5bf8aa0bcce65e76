/*
 * Forwards a gateway instruction map to a remote HTTP servlet and hands back its reply. The map is
 * turned into a request string by the XMLParseGW2Hapix assembler. That string is posted in GB2312
 * as the form field freq to the host and port of the gateway2hapix socket pool entry, and the
 * whole response body is read back. The returned map always holds flag and result: "0" with the
 * response text, or "1" with the message of the exception that stopped the exchange.
 */
package com.tallevia.nonair.gateway.proxy;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommonException;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.log.Logging;
import com.tallevia.nonair.gateway.wrap.InstruParse;
import com.tallevia.nonair.gateway.wrap.XMLParseGW2Hapix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 一体化平台的处理代理适配器
 *
 */
public class HapixProxy extends GDSProxy {

    //应用到的日志处理类
    private Logger logger = Logging.getLogger();

    //一体化平台报文组装对象
    private InstruParse instruParse = new XMLParseGW2Hapix();

    //一体化平台Servlet路径,地址取自socketpool gateway2hapix
    final static String servlet = "/hapix2/servlet/com.hapix_2_0.SrvHapix2HRC";
    //一体化平台验证标识---WEBID
    final static String webID = "WEBID_PLACEHOLDER";

    /**
     * 发送请求到<B>Hepix</B>平台,等待回应
     *
     * @param mapInstru 发送内容
     * @return 返回map map内包括flag和result字段
     * @throws CommunicateException GDS代理与GDS之间通讯中发生错误时抛出本异常
     * @throws CommonException      本对象处理逻辑中除通讯错误外的任何异常均抛出此异常
     */
    @SuppressWarnings("rawtypes")
    public Map processInstruction(Map mapInstru) throws CommunicateException, CommonException {
        //声明返回的map
        Map mapReturn = new HashMap();

        try {
            //建立到一体化平台的连接
            URL url;
            SocketPoolValObj address = GatewayContext.getProperty().getSocketPool("gateway2hapix");
            // Host and port are read from configuration on each call, and the fixed servlet path
            // is appended to them to form the URL.
            url = new URL("http://" + address.getToIp() + ":" + address.getToPort() + servlet);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Output must be enabled before connecting, or getOutputStream below will not supply a
            // request body.
            conn.setDoOutput(true);

            conn.connect();

            //处理POST信息
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "GB2312"));
            try {
                //调用InstruParse接口对信息进行转换组装
                String strRequest = instruParse.wrapResult(mapInstru);
                //记录曾发送的信息
                logger.info("[Send string:]" + strRequest);

                // The request goes out as a single URL-encoded form field, encoded with GB2312
                // bytes to match the writer's charset.
                writer.println("freq=" + URLEncoder.encode(strRequest, "GB2312"));
            } finally {
                writer.close();
            }

            // 输出服务器响应时间
            long start = System.currentTimeMillis();
            // The start stamp is taken after the body has been written and is logged at info
            // level, while the end stamp below is logged only at debug level.
            logger.info("[Start Time:] " + Long.toString(start));

            //检测HTTPstatusCode
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new CommunicateException("POST error: " + conn.getResponseMessage());

            //处理Hepix方向应答
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GB2312"));
            StringBuffer response = new StringBuffer();
            try {
                String strLine;
                // readLine drops line terminators, so a reply made of the lines a and b is
                // returned as ab.
                for (strLine = reader.readLine(); strLine != null; strLine = reader.readLine())
                    response.append(strLine);

                // 输出终止时间
                long end = System.currentTimeMillis();
                logger.debug("[End Time:] " + Long.toString(end));

                //返回执行结果
                mapReturn.put("flag", "0");
                mapReturn.put("result", response.toString());
            } finally {
                reader.close();
            }
        } catch (Exception ex) {
            // Every Exception lands here, including the CommunicateException raised for a non-200
            // status, so none leaves the method. The result may be null when the exception carries
            // no message.
            mapReturn.put("flag", "1");
            mapReturn.put("result", ex.getMessage());
        }

        return mapReturn;
    }
}
