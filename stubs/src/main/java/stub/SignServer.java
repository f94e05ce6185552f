package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Properties;

/**
 * Stand-in for the merchant's sign server (a signing device), which can't be had here. On this
 * machine's loopback address, at SignServerPort, it takes one line
 * {@code <SignReq><Password>..</Password><Signature-Algorithm>..</Signature-Algorithm><Data>..</Data></SignReq>}
 * and answers one line {@code <SignResp><RC>0</RC><Signature>..</Signature></SignResp>}, the Base64
 * signature of the data by the merchant key of its settings; a wrong password gets RC 1.
 */
public class SignServer {

    private final Properties settings;
    private ServerSocket serverSocket;

    public SignServer(Properties settings) {
        this.settings = settings;
    }

    public static void main(String[] args) throws Exception {
        Properties settings = PlatformServer.load(args[0]);
        new SignServer(settings).start();
        System.out.println("Sign server stand-in listening on port " + settings.getProperty("SignServerPort"));
        Thread.currentThread().join();
    }

    public void start() throws Exception {
        PrivateKey key = PlatformServer.privateKey(settings.getProperty("SignServerKeyFile"), settings.getProperty("SignServerKeyPassword"));
        serverSocket = new ServerSocket(Integer.parseInt(settings.getProperty("SignServerPort")), 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    String request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                    OutputStream out = socket.getOutputStream();
                    out.write((sign(request, key) + "\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                } catch (Exception e) {
                    // the next client gets served
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private String sign(String request, PrivateKey key) throws Exception {
        if (!settings.getProperty("SignServerPassword").equals(tag(request, "Password"))) {
            return "<SignResp><RC>1</RC></SignResp>";
        }
        Signature signer = Signature.getInstance(tag(request, "Signature-Algorithm"));
        signer.initSign(key);
        signer.update(Base64.getDecoder().decode(tag(request, "Data")));
        return "<SignResp><RC>0</RC><Signature>" + Base64.getEncoder().encodeToString(signer.sign()) + "</Signature></SignResp>";
    }

    private static String tag(String text, String name) {
        int start = text.indexOf("<" + name + ">") + name.length() + 2;
        return text.substring(start, text.indexOf("</" + name + ">", start));
    }
}
