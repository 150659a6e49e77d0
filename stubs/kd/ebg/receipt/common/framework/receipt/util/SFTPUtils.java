// Host stand-in: the SFTP client.
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import java.io.File;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {
    public static SFTPUtils getInstance() {
        return new SFTPUtils();
    }

    public ChannelSftp getSftp() {
        try {
            // Connects with the sftpUser, sftpHost, sftpPort and sftpPassword properties, and
            // skips host key checking.
            Session session = new JSch().getSession(System.getProperty("sftpUser"), System.getProperty("sftpHost"), Integer.getInteger("sftpPort"));
            session.setPassword(System.getProperty("sftpPassword"));
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException(e.toString());
        }
    }

    public boolean downloadSingleFile(String dir, String name, String localDir, ChannelSftp sftp) {
        try {
            sftp.get(dir + "/" + name, localDir + File.separator + name);
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    public void close(ChannelSftp sftp) {
        try {
            if (sftp != null) {
                // Disconnecting the session also closes the channel opened on it.
                sftp.getSession().disconnect();
            }
        } catch (JSchException ignored) {
        }
    }
}
