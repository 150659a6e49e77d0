/*
 * Fetches one account's receipt PDFs for one transaction date. doBiz pages through the bank's
 * receipt list query, collecting receipt numbers with their target file names, and for each page
 * asks the bank for a bundled archive path. After paging ends, each archive is fetched by URL,
 * SFTP or the front proxy through downloadFile. listReceiptFile unzips it into the shared backup
 * directory, and each extracted receiptNo.pdf is renamed to its listed name and reported as a
 * DownloadListDetail. doBiz calls init itself, so the service beans are set before anything else
 * runs.
 */
package kd.ebg.receipt.banks.tlyh.dc.service.receipt.fetch;

import com.google.common.collect.Maps;
import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.api.BankReceiptCreateImpl;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.api.helper.RequestPacker;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.api.helper.ResponseParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.framework.utils.CurrencyUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.DownloadUtils;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Receipt-fetch handler for this bank, chosen by match and driven by doBiz.
 */
public class ReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchListImpl.class);

    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    /**
     * Looks up the two receipt services from the Spring context; doBiz calls this first on every
     * run.
     */
    public void init(BankReceiptHandleRequest request){
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    public String getDeveloper() {
        return "KINGDEE";
    }

    public String getBizCode() {
        return "RECEIPT_FETCHLIST";
    }

    public String getBizDesc() {
        return "";
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    /**
     * 1.构建回单账报文
     * 2.获取回单账信息
     *  2.1.判断是否还有下一页
     * 3.获取回单信息
     *  3.1.下载总包文件
     *  3.2.获取回单文件名
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();//交易日期
        String transDateStr = LocalDateUtil.formatDate(transDate);

        // The backup directory is keyed by bank code, account and date; downloads, extraction and
        // renaming all happen inside it.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate("TLYH_DC",accNo,transDateStr);
        List<DownloadListDetail> result = new ArrayList<>();
        int page = 1;
        int pageSize = 50; // 每页记录数

        String clientNo = RequestContextUtils.getBankParameterValue("clientNo");
        // The account is looked up for the current customer, and its currency is converted to the
        // bank's code for both query requests.
        BankAcnt mainAcnt = BankAcntService.getInstance().selectByCustomIDAndAccNo(request.getAccNo(), EBContext.getContext().getCustomID());
        String currency = mainAcnt.getCurrency();
        String bankCurrency = CurrencyUtils.convert2Bank(currency);
        //判断是否为链接下载。
        boolean isUrlDownload = PropertiesConstantsUtils.checkValueIsYes(RequestContextUtils.getBankParameterValue("is_url_download"));

        boolean flag;
        //key:下载地址连接 value :key：总回单编号，value：分单回单文件名
        Map<String, Map<String, String>> map = Maps.newHashMapWithExpectedSize(1);
        do {
            //总回单map key：回单编号，value：回单文件名
            Map<String, String> numMap = Maps.newHashMapWithExpectedSize(1);
            // The 1-based start record for this page: with pageSize 50, page 1 starts at 1, page 2
            // at 51 and page 3 at 101.
            int currentNum = 1 + (page - 1) * pageSize;
            // Type "0" requests the receipt list; the parser fills numMap with receipt numbers and
            // file names. The loop stops once it returns true.
            String queryReceiptRequest = RequestPacker.queryReceiptRequest(accNo, transDateStr, clientNo, "0", pageSize, currentNum, numMap, bankCurrency,isUrlDownload);
            // One create handler per page serves both calls; the second call only swaps the
            // request string.
            BankReceiptCreateImpl bankReceiptCreate = new BankReceiptCreateImpl();
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                    .requestStr(queryReceiptRequest)
                    .build();
            BankReceiptResponseEB receiptResponseEB = bankReceiptCreate.doBiz(bankReceiptRequest);
            String queryReceiptResponse = (String) receiptResponseEB.getData();

            //回单列表信息
            flag = ResponseParser.queryReceiptResponse(queryReceiptResponse, page, pageSize, numMap);
            logger.info("回单编号的数量："+numMap.size());
            // Type "1" repeats the query with the numMap just filled, and its response is parsed
            // for the archive path of this page.
            queryReceiptRequest = RequestPacker.queryReceiptRequest(accNo, transDateStr, clientNo, "1", pageSize, currentNum, numMap, bankCurrency,isUrlDownload);

            bankReceiptRequest.setRequestStr(queryReceiptRequest);
            receiptResponseEB = bankReceiptCreate.doBiz(bankReceiptRequest);
            queryReceiptResponse = (String) receiptResponseEB.getData();
            //总回单信息
            String filePath = ResponseParser.queryReceiptResponse(queryReceiptResponse);

            // Each page's archive path maps to that page's receipts, so downloading waits until
            // every page is listed.
            map.put(filePath,numMap);
            page++;
        } while (!flag);
        ChannelSftp sftp = null;
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, request.getBankLoginId());

        try {
            // An SFTP session is opened only for non-URL downloads configured as "sftp"; otherwise
            // sftp stays null and is passed through as is.
            if (!isUrlDownload && bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                sftp = SFTPUtils.getInstance().getSftp();
            }
            for (Map.Entry<String, Map<String, String>> mapEntry : map.entrySet()) {
                String filePath = mapEntry.getKey();
                Map<String, String> receiptMap = mapEntry.getValue();
                // Extracts the archive's PDFs into bakFilePath under their in-archive names; the
                // returned list is not used here.
                downloadFile(request,filePath,bakFilePath,isUrlDownload,bankFtpProperties,sftp);
                //按回单编号找到拆解出的分单并改名为回单文件名
                for (Map.Entry<String, String> receipt : receiptMap.entrySet()) {
                    String receiptNo = receipt.getKey();
                    String newReceiptFileName = receipt.getValue();
                    // Extracted files are expected to be named by receipt number; for example,
                    // receipt R001 is looked for as R001.pdf and then renamed to the file name the
                    // list reported.
                    String receiptFileName = receiptNo +".pdf";

                    File receiptFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + receiptFileName);
                    if(!receiptFile.exists()){
                        logger.info("文件路径：{}-压缩包中未包含文件名：{} 的回单文件", filePath, receiptFileName);
                        continue;
                    }
                    // Only a successful move is recorded; if the move fails, nothing is added and
                    // the extracted file stays in place.
                    boolean isMove = FileCommonUtils.moveFile(receiptFile, bakFilePath, newReceiptFileName);
                    if(isMove){
                        DownloadListDetail downloadListDetail = new DownloadListDetail();
                        downloadListDetail.setFileLink(filePath);
                        downloadListDetail.setFileName(newReceiptFileName);
                        result.add(downloadListDetail);
                        //及时删除解压后的分单
                        FileCommonUtils.deleteFile(FileCommonUtils.getFileByPath(bakFilePath + File.separator + receiptFileName));
                    }
                }
            }

        }finally {
            // close is called for every non-URL run, even when sftp stayed null because the way
            // was not "sftp".
            if (!isUrlDownload) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        // The result has one entry per renamed receipt, each linking back to the archive path it
        // came from.
        return BankReceiptHandleResponseEB.success(result);
    }

    private List<DownloadListDetail> downloadFile(BankReceiptHandleRequest request, String filePath,String bakFilePath, boolean isUrlDownload, BankFtpProperties bankFtpProperties, ChannelSftp sftp) {
        List<DownloadListDetail> detailList = new ArrayList<>();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // A URL download saves under a generated name of account, date and sequence; the other
        // ways replace this with the remote file's own name.
        String zipFileName = String.format("%s_%s_%s.zip", request.getAccNo(), LocalDateUtil.formatDate(request.getTransDate()), Sequence.gen18Sequence());
        //是否为链接下载
        if(isUrlDownload){
            DownloadUtils.download(filePath,zipFileName,bakFilePath);
        }else {
            // filePath must contain a "/"; for "/out/batch/a.zip" this gives zipFileName "a.zip"
            // and lastPath "/out/batch".
            zipFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String lastPath = filePath.substring(0,filePath.lastIndexOf("/"));
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                String sftp_path = bankFtpProperties.getFtpPath();
                // An empty configured SFTP path falls back to "/", and lastPath is appended to it.
                sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path : "/";
                // If no SFTP session is open, nothing is downloaded and unzipping runs on whatever
                // file is already there.
                if (sftp != null && EBGStringUtils.isNotEmpty(sftp_path)) {
                    boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path + lastPath, zipFileName, bakFilePath, sftp);
                    if (!flag) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("文件[%s]下载失败，请检查SFTP目录是否存在该文件。", "ReceiptFetchListImpl_0", "ebg-receipt-banks-tlyh-dc", new Object[0]), zipFileName));
                    }
                }
            } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                // The front-proxy way downloads from the front proxy path plus lastPath through
                // the receipt API helper.
                String ftpPath = bankFtpProperties.getFrontProxyPath();

                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                boolean flag = bankReceiptApiUtil.downloadReceiptFileWithPath(ftpPath + lastPath, zipFileName, bakFilePath);
                if (!flag) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查前置机目录是否存在该文件。", "ReceiptFetchListImpl_1", "ebg-receipt-banks-tlyh-dc", new Object[0]), zipFileName));
                }
            }
        }
        // Runs for every receipt way, including unknown ones that download nothing.
        listReceiptFile(bakFilePath,zipFileName);
        return detailList;
    }

    /**
     * 拆解总包文件
     */
    public void listReceiptFile(String sourcePath,String zipFileName){
        // Unzips into a "temp" subdirectory, then moves the PDFs up into sourcePath, which is
        // where doBiz looks for receiptNo.pdf.
        String batchUnZipPath = sourcePath+File.separator+"temp";
        boolean unZip = GZFileUtils.unZipFiles(sourcePath+File.separator +zipFileName, batchUnZipPath);
        if(unZip){
            File file = FileCommonUtils.getFileByPath(batchUnZipPath);
            File[] files = file.listFiles();
            for (File receiptFile : files){
                String fileName = receiptFile.getName();
                // The match is on ".pdf" anywhere in the name, not only as a suffix; files that
                // don't match stay in temp.
                if(fileName.contains(".pdf")){
                    FileCommonUtils.moveFile(receiptFile,sourcePath,fileName);
                }
            }
            // The archive is deleted once extracted; the logged count covers every extracted
            // entry, not only PDFs.
            File zipFile = FileCommonUtils.getFileByPath(sourcePath+File.separator +zipFileName);
            if(zipFile.exists()){
                boolean isDelete = zipFile.delete();
                logger.info("删除回单压缩包:{} {}-解压到的文件个数：{}", zipFileName, isDelete, files.length);
            }
            // Stores the archive name in the request context; each call overwrites it, so after
            // several pages the last archive's name remains.
            RequestContextUtils.setZipName(zipFileName);
        } else {
            // A failed unzip aborts the whole fetch; doBiz's finally block still closes any SFTP
            // session.
            throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]解压失败。", "ReceiptFetchListImpl_2", "ebg-receipt-banks-tlyh-dc", new Object[0]), zipFileName));
        }
    }
}
