/*
 * Device helpers with no shared state. getUniqueId opens MediaDrm for the Widevine scheme, reads
 * the device-unique-id bytes and returns their SHA-256 digest as lowercase hex, and it returns an
 * empty string if any step throws. getLocalIpAddress returns the first non-loopback IPv4 address
 * found across the network interfaces, or an empty string when there is none or enumeration fails.
 */
package `in`.droom.online_obv_app.util

import android.media.MediaDrm
import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.UUID

object UniqueDeviceID {

    fun getUniqueId(): String {
        // Widevine System ID: edef8ba9-79d6-4ace-a3c8-27dcd51d21ed
        val WIDEVINE_SYSTEM_ID: UUID =
            UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

        // Declared outside the try block so that finally can release it even when reading the
        // property throws.
        var mediaDrm: MediaDrm? = null

        try {
            mediaDrm = MediaDrm(WIDEVINE_SYSTEM_ID)

            val widevineIdBytes: ByteArray =
                mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)

            // Only the hash of the DRM id is returned: the same id always gives the same 32-byte
            // digest, which never exposes the raw bytes.
            val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(widevineIdBytes)
            val shaId = messageDigest.digest().toHexString()

            return shaId

        } catch (e: Exception) {
            // Falls back to an empty id below
        } finally {
            if (Build.VERSION.SDK_INT >= 28) {

                mediaDrm?.release()
            } else {
                mediaDrm?.release()
            }
        }

        return ""
    }

    /**
     * Each byte becomes exactly two hex characters, with negative bytes formatted as unsigned, so
     * -1 gives "ff" and a 32-byte digest gives 64 characters.
     */
    private fun ByteArray.toHexString(): String {
        return this.joinToString("") {
            java.lang.String.format("%02x", it)
        }
    }

    fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val addresses = interfaces.nextElement().inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    // Loopback and IPv6 addresses are skipped. The result depends on enumeration
                    // order, so with several active interfaces only the first qualifying address
                    // is returned.
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
