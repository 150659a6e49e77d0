// Bank stand-in: answers the receipt queries from dataDir, zips the asked receipts into outDir and serves it over
// HTTP and SFTP. Arguments: dataDir outDir httpPort sftpPort sftpUser sftpPassword (port 0: a free one).
package bankserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Imitates the bank: a POST body of key=value lines gets either a listing or a package answer, and
 * any other request is served a file from the output folder, which is also the SFTP root for the
 * one configured user and password.
 */
public class BankServer {
    public final HttpServer http;
    public final SshServer sftp = SshServer.setUpDefaultServer();
    private final Path data;
    private final Path out;

    public BankServer(Path data, Path out, int httpPort, int sftpPort, String user, String password) throws IOException {
        this.data = data;
        this.out = Files.createDirectories(out).toAbsolutePath();
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", exchange -> {
            byte[] body = "POST".equals(exchange.getRequestMethod())
                    ? answer(new String(exchange.getRequestBody().readAllBytes(), UTF_8), exchange.getRequestHeaders().getFirst("Host")).getBytes(UTF_8)
                    : Files.readAllBytes(this.out.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
        sftp.setPort(sftpPort);
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(this.out));
        sftp.start();
    }

    public static void main(String[] args) throws IOException {
        BankServer bank = new BankServer(Path.of(args[0]), Path.of(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), args[4], args[5]);
        System.out.println("bank stand-in: http " + bank.http.getAddress() + ", sftp port " + bank.sftp.getPort());
    }

    private String answer(String request, String host) throws IOException {
        Properties query = new Properties();
        query.load(new StringReader(request));
        String accNo = query.getProperty("accNo");
        String date = query.getProperty("transDate");
        Path day = data.resolve(accNo).resolve(date);
        if (!Files.isDirectory(day.getParent())) {
            return "9999|账号不存在：" + accNo;
        }
        String[] files = day.toFile().list();
        List<String> names = files == null ? List.of() : Stream.of(files).sorted().toList();
        String start = query.getProperty("startNum");
        if ("0".equals(query.getProperty("type"))) {
            StringBuilder list = new StringBuilder("0000|ok|" + names.size());
            // startNum counts from 1, so startNum 1 with pageSize 10 lists the first ten sorted
            // file names.
            names.stream().skip(Integer.parseInt(start) - 1).limit(Integer.parseInt(query.getProperty("pageSize")))
                    .forEach(n -> list.append("\n" + accNo + "|" + date + "|" + n.substring(0, n.lastIndexOf('.')).replace('_', '|')));
            return list.toString();
        }
        String zip = accNo + "/" + date + "/" + start + ".zip";
        List<String> asked = List.of(query.getProperty("receiptNos").split(","));
        Files.createDirectories(out.resolve(zip).getParent());
        try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out.resolve(zip)))) {
            for (String n : names) {
                String receiptNo = n.substring(0, n.indexOf('_'));
                if (asked.contains(receiptNo) && Files.isRegularFile(day.resolve(n))) {
                    zos.putNextEntry(new ZipEntry(receiptNo + ".pdf"));
                    Files.copy(day.resolve(n), zos);
                }
            }
        }
        return "0000|ok\n" + (Boolean.parseBoolean(query.getProperty("urlDownload")) ? "http://" + host + "/" + zip : zip);
    }
}
