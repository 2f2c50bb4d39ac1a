<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Change password</title></head>
<body>&changepassword=success&</body>
</html>
