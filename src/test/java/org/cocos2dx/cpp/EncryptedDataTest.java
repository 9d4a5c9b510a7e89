/*
 * Decrypts the output of AppActivity.getEncrpytedData independently with the same
 * AES/CBC/PKCS5Padding scheme and checks that it gives back the exact JSON.
 */
package org.cocos2dx.cpp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedDataTest {

    @Test
    public void getEncrpytedDataGivesOneLineOfBase64ThatDecryptsToTheJson() throws Exception {
        AppTestSupport.launch();
        // The accented character checks that text is handled as UTF-8 both ways.
        String json = "{\"uniqueId\":\"3f2a9c\",\"coins\":1234567890,\"level\":42,\"name\":\"Ren\u00e9e\"}";

        String form = AppActivity.getEncrpytedData(json);

        assertTrue(form.startsWith("encrypted_data="));
        byte[] key = MessageDigest.getInstance("SHA-256").digest("YOUR_ENCRYPTION_KEY".getBytes(UTF_8));
        // The IV text is 18 bytes, so copyOf keeps only the first 16.
        byte[] iv = Arrays.copyOf("YOUR_ENCRYPTION_IV".getBytes(UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // The plain java.util.Base64 decoder rejects line breaks, so decoding the part after
        // "encrypted_data=" also shows the value is one line.
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(form.substring("encrypted_data=".length())));
        assertEquals(json, new String(plain, UTF_8));
    }
}
