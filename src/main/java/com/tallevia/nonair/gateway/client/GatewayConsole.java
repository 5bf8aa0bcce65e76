/*
 * Runs an interactive text console on standard input that turns short commands into requests sent
 * through one MsgStub, and prints each reply. The constructor itself runs the read loop until q or
 * end of input, so main only needs to create the object. Each command puts a command word in the
 * stub's username field. The de and up commands also set type and put their argument in the
 * password field. sendMsg is then called with an empty body.
 */
package com.tallevia.nonair.gateway.client;

import com.tallevia.nonair.gateway.service.MsgStub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class GatewayConsole {
    private PrintWriter out = null;
    private BufferedReader in = null;
    /**
     * Shared by every command, so fields set for one command stay set for the commands that
     * follow, such as type and password from de or up.
     */
    private MsgStub msgStub = new MsgStub();

    public GatewayConsole() {
        out = new PrintWriter(System.out, true);
        in = new BufferedReader(new InputStreamReader(System.in));

        // Set once here, so every request sent from this console carries Controller as its gds
        // value.
        msgStub.setGds("Controller");

        try {
            usage();
            String strLine = in.readLine();

            // stops on "q" or at end of input
            while (strLine != null
                    && (!strLine.equalsIgnoreCase("q") || strLine.trim().length() <= 0)) {
                // Only the untrimmed line is compared with q, so " q " is not taken as quit; after
                // trimming it becomes the single token q and reaches the unknown-command branch.
                strLine = strLine.trim();
                StringTokenizer token = new StringTokenizer(strLine);
                String[] arrIn = new String[token.countTokens()];

                for (int i = 0; i < arrIn.length; i++) {
                    arrIn[i] = token.nextToken();
                }

                // Blank lines, h, and a bare de or up all show the usage text; the bare case keeps
                // arrIn[1] from being read when the argument is missing. Tokens after the first
                // argument are ignored.
                if (arrIn.length == 0 || arrIn[0].equalsIgnoreCase("h")
                        || (arrIn.length == 1 && (arrIn[0].equalsIgnoreCase("de") || arrIn[0].equalsIgnoreCase("up")))) {
                    usage();
                } else {
                    if (arrIn[0].equalsIgnoreCase("ra")) {
                        msgStub.setUsername("READ/ALL");

                        String rs = msgStub.sendMsg("");
                        out.println(rs);
                    } else if (arrIn[0].equalsIgnoreCase("rd")) {
                        msgStub.setUsername("RELOAD");

                        String rs = msgStub.sendMsg("");
                        out.println(rs);
                    } else if (arrIn[0].equalsIgnoreCase("sp")) {
                        // The reply to this command is not read; the console prints its own
                        // confirmation instead and keeps reading input.
                        msgStub.setUsername("@#$%SHUTDOWN@#$%");

                        msgStub.sendMsg("");
                        out.println("shut down gateway!");
                    } else if (arrIn[0].equalsIgnoreCase("de")) {
                        msgStub.setUsername("DEL");
                        msgStub.setType("Gds");
                        // The argument after de travels in the password field, for example GDS1
                        // from the line "de GDS1".
                        msgStub.setPassword(arrIn[1]);

                        String rs = msgStub.sendMsg("");
                        System.out.println(rs);
                    } else if (arrIn[0].equalsIgnoreCase("up")) {
                        msgStub.setUsername("UPDATE");
                        msgStub.setType("Gds");
                        msgStub.setPassword(arrIn[1]);

                        String rs = msgStub.sendMsg("");
                        System.out.println(rs);
                    } else if (arrIn[0].equalsIgnoreCase("rg")) {
                        out.println("Not supproted now!");
                    } else if (arrIn[0].equalsIgnoreCase("rv")) {
                        out.println("Not supproted now!");
                    } else if (arrIn[0].equalsIgnoreCase("re")) {
                        out.println("Not supproted now!");
                    } else if (arrIn[0].equalsIgnoreCase("ag")) {
                        out.println("Not supproted now!");
                    } else {
                        out.println("unknow command");
                    }
                }

                strLine = in.readLine();
            }
        } catch (IOException ex) {
            // A read failure ends the loop; the message is printed and the quit line below is
            // still printed.
            System.out.println(new StringBuffer().append("Exception-->")
                                                 .append(ex.getMessage())
                                                 .toString());
        }

        out.println("Quit Console...");
    }

    public static void main(String[] args) {
        new GatewayConsole();
    }

    public void usage() {
        out.println("Usage:");
        out.println("  h-HELP\n  q-QUIT");
        out.println("  ra-read all");
        out.println("  rd-reload");
        out.println("  sp-stop gateway");
        out.println("  rs-read sockepools");
        out.println("  rg-read gds");
        out.println("  rv-read service");
        out.println("  re-read error");
        out.println("  de-delete GDS[de GDS]");
        out.println("  up-delete GDS[up GDS]");
    }
}
